package app.task;

import com.android.billingclient.api.Purchase;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import app.billing.BuyPurchaseCallback;
import app.common2.AppUtils;

/**
 * Run a moment after a purchase: asks the server for the user's state again, and the screen's
 * callback takes the answer (verified, or the purchase handed back to the screen).
 */
public final class PurchaseRunnable implements Runnable {
    private final BuyActivity buyActivity;
    private final Purchase purchase;

    public PurchaseRunnable(BuyActivity activity, Purchase purchase) {
        this.buyActivity = activity;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        buyActivity.stateHelper.requestVipInfo(AppUtils.getProChannel(buyActivity), new BuyPurchaseCallback(buyActivity, purchase));
    }
}
