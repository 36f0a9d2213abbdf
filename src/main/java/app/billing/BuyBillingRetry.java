package app.billing;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import java.util.ArrayList;
import java.util.Collection;

import app.widget.ToastUtils;

public final class BuyBillingRetry implements n1.f_2 {
   public final BuyActivity activity;
   public final ArrayList<SubscriptionBean> pendingList;

   public BuyBillingRetry(BuyActivity activity, ArrayList<SubscriptionBean> pendingList) {
      this.activity = activity;
      this.pendingList = pendingList;
   }

   @Override
   public void a(n1.h_2 billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // When billingResult.a is 0, a non-null, non-empty pendingList is queried for details. Any
      // other value shows billingResult.b.
      if (billingResult.a == 0) {
         this.activity.billingReady = true;
         Collection list = this.pendingList;
         if (list != null && !list.isEmpty()) {
            this.activity.queryProductDetails(this.pendingList);
         }
      } else {
         ToastUtils.show(this.activity, billingResult.b);
      }

   }

   // Reconnects when the billing service disconnects.
   @Override
   public void b() {
      BuyActivity activity = this.activity;
      activity.billingReady = false;
      n1.d_2 billingClient = activity.billingClient;
      if (billingClient != null) {
         // This reconnects with a null list, so after reconnecting only billingReady is restored
         // and no query is repeated.
         billingClient.e(new BuyBillingRetry(activity, null));
      }

   }
}
