/*
 * Receives the server's answer after a purchase made in BuyActivity is sent for verification. On
 * success it closes the loading dialog and reports the purchase with the selected plan's id, the
 * order id, price and currency, plus the activity's scene and source. It then posts an
 * ActivityEvent and finishes the activity. On failure it closes the dialog and passes the purchase
 * back to onPurchaseVerifyFailed.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import app.dialog.LoadingDialog;
import stack.ActivityStack;
import network.ResultCallback;
import app.purchase.PurchaseReporter;
import event.ActivityEvent;

public final class BuyPurchaseCallback extends ResultCallback {
   public final BuyActivity activity;
   public final Purchase purchase;

   public BuyPurchaseCallback(BuyActivity activity, Purchase purchase) {
      super();
      this.activity = activity;
      this.purchase = purchase;
   }

   @Override
   public void onSuccess(Object response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter((BaseResponseBean) response, "loginBeanBaseResponseBean");
      LoadingDialog.dismissCurrent();
      PurchaseReporter reporter = PurchaseReporter.SingletonHolder.instance;
      // The purchase is always reported with the subscription flag set to false.
      Boolean isSubscription = Boolean.FALSE;
      SubscriptionBean bean = this.activity.selectedSubscription;
      String id = bean != null ? bean.getId() : null;
      String purchaseValue = this.purchase.getOrderId();
      SubscriptionBean priceBean = this.activity.selectedSubscription;
      // Id, price and currency each fall back to null when no plan is selected; the price is the
      // plan's micros value widened to Float, not divided.
      Float price = priceBean != null ? Float.valueOf(priceBean.getPriceAmountMicros()) : null;
      SubscriptionBean currencyBean = this.activity.selectedSubscription;
      String currency = currencyBean != null ? currencyBean.getPriceCurrencyCode() : null;
      BuyActivity buyActivity = this.activity;
      reporter.reportPurchase(isSubscription, id, purchaseValue, price, currency, buyActivity.eventScene, buyActivity.eventSource);
      ActivityStack.post(new ActivityEvent(13));
      this.activity.finish();
   }

   @Override
   public void onError(String msg, int code) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
      LoadingDialog.dismissCurrent();
      this.activity.onPurchaseVerifyFailed(this.purchase);
   }
}
