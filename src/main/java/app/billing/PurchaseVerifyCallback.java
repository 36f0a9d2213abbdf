/*
 * Handles the server's answer to a purchase check for the subscription screen. On success it
 * stores the returned VIPInfo and closes the loading dialog. If the user is now a VIP it posts an
 * ActivityEvent with code 13 and finishes the activity; otherwise, and on any error, it shows
 * subscription tips for the same purchase.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.VIPInfo;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.dialog.LoadingDialog;
import stack.ActivityStack;
import network.ResultCallback;
import user.UserManager;
import event.ActivityEvent;

public final class PurchaseVerifyCallback extends ResultCallback {
    public final SubscriptionActivity activity;
    public final Purchase purchase;

    @Override
    public void onSuccess(Object result) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) result;
        VIPInfo data = (VIPInfo) baseResponseBean.getData();
        // The VIP info is stored even when it is null, before the VIP check runs.
        UserManager.getInstance().setVipInfo(data);
        LoadingDialog.dismissCurrent();
        if (data != null && data.isViping()) {
            ActivityStack.post(new ActivityEvent(13));
            this.activity.finish();
            return;
        }
        this.activity.showSubscriptionTips(this.purchase);
    }

    public PurchaseVerifyCallback(SubscriptionActivity subscriptionActivity, Purchase purchase) {
        this.activity = subscriptionActivity;
        this.purchase = purchase;
    }

    @Override
    public void onError(String msg, int code) {
        // The loading dialog is closed on both paths before anything else is shown.
        LoadingDialog.dismissCurrent();
        this.activity.showSubscriptionTips(this.purchase);
    }
}
