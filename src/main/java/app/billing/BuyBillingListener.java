package app.billing;

import com.soltevik.toolify.ui.wallet.BuyActivity;

import app.widget.ToastUtils;

public final class BuyBillingListener implements n1.f_2 {
   public final BuyActivity activity;
   public final String pendingSku;

   public BuyBillingListener(BuyActivity activity, String pendingSku) {
      this.activity = activity;
      this.pendingSku = pendingSku;
   }

   @Override
   public void a(n1.h_2 billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // When billingResult.a is 0, billing is marked ready and a non-empty pendingSku is launched.
      // Any other value shows billingResult.b.
      if (billingResult.a == 0) {
         this.activity.billingReady = true;
         CharSequence sku = this.pendingSku;
         if (sku != null && sku.length() != 0) {
            this.activity.launchPurchase(this.pendingSku);
         }
      } else {
         ToastUtils.show(this.activity, billingResult.b);
      }

   }

   @Override
   public void b() {
      // A disconnect only clears the ready flag; nothing reconnects here.
      this.activity.billingReady = false;
   }
}
