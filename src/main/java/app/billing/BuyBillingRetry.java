/*
 * Handles billing-client connection results for BuyActivity when a list of subscription plans is
 * waiting for product details. A successful setup sets billingReady and hands a non-empty list to
 * queryProductDetails. A disconnect clears the flag and opens a new connection, with a fresh
 * instance of this same class as the listener.
 */
package app.billing;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import java.util.ArrayList;
import java.util.Collection;

import app.common.ToastUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BuyBillingRetry implements BillingClientStateListener {
   public final BuyActivity activity;
   /**
    * Plans whose details are fetched after setup; null when this listener was created by a
    * reconnect.
    */
   public final ArrayList<SubscriptionBean> pendingList;

   public BuyBillingRetry(BuyActivity activity, ArrayList<SubscriptionBean> pendingList) {
      this.activity = activity;
      this.pendingList = pendingList;
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // When the response code is OK, a non-null, non-empty pendingList is queried for details.
      // Any other value shows the debug message.
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         this.activity.billingReady = true;
         Collection list = this.pendingList;
         if (list != null && !list.isEmpty()) {
            this.activity.queryProductDetails(this.pendingList);
         }
      } else {
         ToastUtils.showToast(this.activity, billingResult.getDebugMessage());
      }

   }

   // Reconnects when the billing service disconnects.
   @Override
   public void onBillingServiceDisconnected() {
      BuyActivity activity = this.activity;
      activity.billingReady = false;
      BillingClient billingClient = activity.billingClient;
      if (billingClient != null) {
         // The new listener carries no pending list, so after reconnecting only billingReady is
         // set; each later disconnect starts another connection the same way while billingClient
         // is set.
         billingClient.startConnection(new BuyBillingRetry(activity, null));
      }

   }
}
