package app.billing;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import app.widget.ToastUtils;

public final class SubscriptionBillingRetry implements n1.f_2 {
   public final SubscriptionUpdateActivity activity;
   public final String pendingSku;

   public SubscriptionBillingRetry(SubscriptionUpdateActivity activity, String pendingSku) {
      this.activity = activity;
      this.pendingSku = pendingSku;
   }

   @Override
   public void a(n1.h_2 billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // When billingResult.a is 0, a non-empty pendingSku is queried for details, not launched.
      // Any other value shows billingResult.b.
      if (billingResult.a == 0) {
         this.activity.billingReady = true;
         CharSequence sku = this.pendingSku;
         if (sku != null && sku.length() != 0) {
            this.activity.queryProductDetails(this.pendingSku);
         }
      } else {
         ToastUtils.show(this.activity, billingResult.b);
      }

   }

   // Reconnects when the billing service disconnects.
   @Override
   public void b() {
      SubscriptionUpdateActivity activity = this.activity;
      activity.billingReady = false;
      n1.d_2 billingClient = activity.billingClient;
      if (billingClient != null) {
         // This reconnects with a null sku, so after reconnecting only billingReady is restored
         // and nothing is queried again.
         billingClient.e(new SubscriptionBillingRetry(activity, null));
      }

   }
}
