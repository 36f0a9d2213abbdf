package app.task;

import com.android.billingclient.api.Purchase;
import com.soltevik.toolify.ui.wallet.BuyActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import app.billing.BuyPurchaseCallback;
import app.billing.PurchaseVerifyCallback;
import app.common.AppUtils;
import app.ui.common.BaseActivity;
import network.ResultCallback;

/**
 * Run a moment after a purchase: asks the server for the user's state again, and the screen's
 * callback takes the answer (verified, or the purchase handed back to the screen).
 */
public final class PurchaseRunnable implements Runnable {
    private final BaseActivity activity;
    private final ResultCallback callback;

    public PurchaseRunnable(BuyActivity activity, Purchase purchase) {
        this(activity, new BuyPurchaseCallback(activity, purchase));
    }

    public PurchaseRunnable(SubscriptionActivity activity, Purchase purchase) {
        this(activity, new PurchaseVerifyCallback(activity, purchase));
    }

    public PurchaseRunnable(SubscriptionUpdateActivity activity, Purchase purchase) {
        this(activity, new SubscriptionUpdateActivity.VipInfoCallback(activity, purchase));
    }

    private PurchaseRunnable(BaseActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.stateHelper.requestVipInfo(AppUtils.getProChannel(activity), callback);
    }
}
