package app.billing;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import app.common.ToastUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class SubscriptionBillingListener implements BillingClientStateListener {
   public final SubscriptionUpdateActivity activity;
   public final String pendingSku;

   public SubscriptionBillingListener(SubscriptionUpdateActivity activity, String pendingSku) {
      this.activity = activity;
      this.pendingSku = pendingSku;
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // When the response code is OK, billing is marked ready and a non-empty pendingSku is
      // launched at once. Any other value shows the debug message as a toast.
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         this.activity.billingReady = true;
         CharSequence sku = this.pendingSku;
         if (sku != null && sku.length() != 0) {
            this.activity.launchPurchase(this.pendingSku);
         }
      } else {
         ToastUtils.showToast(this.activity, billingResult.getDebugMessage());
      }

   }

   @Override
   public void onBillingServiceDisconnected() {
      // A disconnect only clears the ready flag; nothing reconnects here.
      this.activity.billingReady = false;
   }
}
