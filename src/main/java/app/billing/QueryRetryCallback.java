/*
 * Connection listener for the billing client used to load product details. When setup succeeds it
 * sets subscribeMode and, for a non-empty sku, calls queryInitProductDetail; a failed setup shows
 * the debug message as a toast. After a disconnect it clears subscribeMode before reconnecting.
 */
package app.billing;

import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.common.ToastUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class QueryRetryCallback implements BillingClientStateListener {
    public final SubscriptionActivity activity;
    public final String sku;

    public QueryRetryCallback(SubscriptionActivity subscriptionActivity, String sku) {
        this.activity = subscriptionActivity;
        this.sku = sku;
    }

    // Reconnects the billing client whenever the service connection drops
    @Override
    public void onBillingServiceDisconnected() {
        SubscriptionActivity subscriptionActivity = this.activity;
        subscriptionActivity.subscribeMode = false;
        BillingClient client = subscriptionActivity.billingClient;
        if (client != null) {
            // The new listener carries a null sku, so a reconnect restores subscribeMode without
            // running the product query again, while it still reconnects after later drops. If the
            // activity has no client, nothing happens.
            client.startConnection(new QueryRetryCallback(subscriptionActivity, null));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.activity.subscribeMode = true;
            // A null or empty sku means connect only.
            if (!(this.sku == null || this.sku.length() == 0)) {
                this.activity.queryInitProductDetail(this.sku);
            }
        } else {
            ToastUtils.showToast(this.activity, billingResult.getDebugMessage());
        }
    }
}
