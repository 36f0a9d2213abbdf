package app.billing;

import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.ui.ToastUtils;
import n1.d_2;
import n1.f_2;
import n1.h_2;

/**
 * Connection callback used before querying product details for one sku.
 */
public final class QueryRetryCallback implements f_2 {
    public final SubscriptionActivity activity;
    public final String sku;

    public QueryRetryCallback(SubscriptionActivity subscriptionActivity, String sku) {
        this.activity = subscriptionActivity;
        this.sku = sku;
    }

    // Reconnects the billing client whenever the service connection drops
    @Override
    public void b() {
        SubscriptionActivity subscriptionActivity = this.activity;
        subscriptionActivity.subscribeMode = false;
        // Reconnects with a new callback that has no sku. A retried connection therefore only sets
        // subscribeMode and does not re-query the product.
        d_2 client = subscriptionActivity.billingClient;
        if (client != null) {
            client.e(new QueryRetryCallback(subscriptionActivity, null));
        }
    }

    @Override
    public void a(h_2 billingResult) {
        // A value of 0 sets subscribeMode and queries details for a non-empty sku. Any other value
        // shows the message as a toast.
        if (billingResult.a == 0) {
            this.activity.subscribeMode = true;
            if (!(this.sku == null || this.sku.length() == 0)) {
                this.activity.queryInitProductDetail(this.sku);
            }
        } else {
            ToastUtils.show(this.activity, billingResult.b);
        }
    }
}
