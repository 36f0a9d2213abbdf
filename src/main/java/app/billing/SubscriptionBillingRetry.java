/*
 * Handles billing-client connection results for SubscriptionUpdateActivity when one product id may
 * be waiting. A successful setup sets billingReady and queries that id's product details, while a
 * failure shows the debug message as a toast. A disconnect clears billingReady and reconnects with
 * a fresh instance of this class.
 */
package app.billing;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import app.common.ToastUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class SubscriptionBillingRetry implements BillingClientStateListener {
   public final SubscriptionUpdateActivity activity;
   /**
    * Product id whose details are queried after setup; null for listeners created by a reconnect.
    */
   public final String pendingSku;

   public SubscriptionBillingRetry(SubscriptionUpdateActivity activity, String pendingSku) {
      this.activity = activity;
      this.pendingSku = pendingSku;
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // When the response code is OK, a non-empty pendingSku is queried for details, not launched.
      // Any other value shows the debug message.
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         this.activity.billingReady = true;
         CharSequence sku = this.pendingSku;
         if (sku != null && sku.length() != 0) {
            this.activity.queryProductDetails(this.pendingSku);
         }
      } else {
         ToastUtils.showToast(this.activity, billingResult.getDebugMessage());
      }

   }

   // Reconnects when the billing service disconnects.
   @Override
   public void onBillingServiceDisconnected() {
      SubscriptionUpdateActivity activity = this.activity;
      activity.billingReady = false;
      BillingClient billingClient = activity.billingClient;
      if (billingClient != null) {
         // Passing null means a reconnect only restores billingReady; every further disconnect
         // repeats this for as long as billingClient is set.
         billingClient.startConnection(new SubscriptionBillingRetry(activity, null));
      }

   }
}
