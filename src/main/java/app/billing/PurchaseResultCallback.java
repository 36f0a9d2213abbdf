/*
 * Connection listener for the billing client that starts a purchase once setup succeeds. A
 * successful setup sets the activity's subscribeMode and, for a non-empty sku, calls
 * launchSubscription with it; a failed setup shows the billing debug message as a toast. A dropped
 * connection only clears subscribeMode and does not reconnect.
 */
package app.billing;

import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.common.ToastUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseResultCallback implements BillingClientStateListener {
    public final SubscriptionActivity activity;
    public final String sku;

    public PurchaseResultCallback(SubscriptionActivity subscriptionActivity, String sku) {
        this.activity = subscriptionActivity;
        this.sku = sku;
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.activity.subscribeMode = false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.activity.subscribeMode = true;
            // A null or empty sku means connect only, without launching a purchase flow.
            if (!(this.sku == null || this.sku.length() == 0)) {
                this.activity.launchSubscription(this.sku);
            }
        } else {
            ToastUtils.showToast(this.activity, billingResult.getDebugMessage());
        }
    }
}
