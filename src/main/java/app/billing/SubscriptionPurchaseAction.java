package app.billing;

import android.text.TextUtils;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import g6.a3_2;

import java.util.ArrayList;

/**
 * Called with the old purchase token. It builds billing flow params for the chosen product and
 * launches them on the activity's billing client.
 */
public final class SubscriptionPurchaseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final n1.k_2 $productDetails;

    public final n1.k_2.d_2 $item;

    public final String $userId;

    public final SubscriptionUpdateActivity this$0;

    public SubscriptionPurchaseAction(n1.k_2 productDetails, n1.k_2.d_2 item, String userId, SubscriptionUpdateActivity activity) {
        super(1);
        this.$productDetails = productDetails;
        this.$item = item;
        this.$userId = userId;
        this.this$0 = activity;
    }

    // Without an old purchase token a new purchase starts; otherwise the current subscription is replaced.
    public final void invoke(String token) {
        n1.g_2 params;
        SubscriptionUpdateActivity activity;
        n1.d_2 billingClient;
        if (token == null || token.length() == 0) {
            ArrayList<n1.g_2.b_2> productParamsList = new ArrayList<>();
            n1.g_2.b_2.a_2 productParamsBuilder = new n1.g_2.b_2.a_2();
            productParamsBuilder.b(this.$productDetails);
            // item.b is put on the builder only when non-empty; otherwise the builder keeps its
            // own value.
            String itemToken = this.$item != null ? this.$item.b : null;
            if (itemToken != null && itemToken.length() != 0) {
                String offerToken = this.$item != null ? this.$item.b : null;
                kotlin.jvm.internal.Intrinsics.checkNotNull(offerToken);
                productParamsBuilder.b = offerToken;
            }
            productParamsList.add(productParamsBuilder.a());
            n1.g_2.a_2 flowBuilder = new n1.g_2.a_2();
            flowBuilder.b(productParamsList);
            flowBuilder.a = this.$userId;
            params = flowBuilder.a();
            activity = this.this$0;
            billingClient = activity.billingClient;
            // With no billing client, nothing is launched and the built params are dropped.
            if (billingClient == null) {
                return;
            }
        } else {
            String itemToken = this.$item != null ? this.$item.b : null;
            String offerToken;
            if (itemToken != null && itemToken.length() != 0) {
                offerToken = this.$item != null ? this.$item.b : null;
                kotlin.jvm.internal.Intrinsics.checkNotNull(offerToken);
            } else {
                // In this branch an empty item.b is still set, as "".
                offerToken = "";
            }
            n1.g_2.a_2 flowBuilder = new n1.g_2.a_2();
            n1.g_2.b_2.a_2 productParamsBuilder = new n1.g_2.b_2.a_2();
            productParamsBuilder.b(this.$productDetails);
            productParamsBuilder.b = offerToken;
            flowBuilder.b(a3_2.p(productParamsBuilder.a()));
            flowBuilder.a = this.$userId;
            // TextUtils.isEmpty(null) is true, so hasOldPurchase reduces to a non-empty token and
            // hasExternalId is always false. The token is non-empty here, so neither check below
            // throws.
            boolean hasOldPurchase = !TextUtils.isEmpty(token) || !TextUtils.isEmpty(null);
            boolean hasExternalId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            n1.g_2.c_2.a_2 updateBuilder = new n1.g_2.c_2.a_2();
            updateBuilder.a = token;
            updateBuilder.d = 0;
            updateBuilder.e = 5;
            updateBuilder.b = null;
            // The update params carry the old token. Without them the flow is not a replacement.
            flowBuilder.c = updateBuilder;
            params = flowBuilder.a();
            activity = this.this$0;
            billingClient = activity.billingClient;
            if (billingClient == null) {
                return;
            }
        }
        billingClient.c(activity, params);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException.
        invoke((String) obj);
        return kotlin.Unit.INSTANCE;
    }
}
