package app.billing;

import android.text.TextUtils;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class SubscriptionPurchaseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ProductDetails productDetails;

    /**
     * Offer chosen for the product; may be null, in which case no offer token is taken from it.
     */
    public final ProductDetails.SubscriptionOfferDetails item;

    public final String userId;

    public final SubscriptionUpdateActivity activity;

    public SubscriptionPurchaseAction(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails item, String userId, SubscriptionUpdateActivity activity) {
        super(1);
        this.productDetails = productDetails;
        this.item = item;
        this.userId = userId;
        this.activity = activity;
    }

    // Without an old purchase token a new purchase starts; otherwise the current subscription is replaced.
    public final void invoke(String token) {
        BillingFlowParams params;
        SubscriptionUpdateActivity activity;
        BillingClient billingClient;
        if (token == null || token.length() == 0) {
            // A one-element list holding the product and, when present, its offer.
            ArrayList<BillingFlowParams.ProductDetailsParams> productParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParamsBuilder.setProductDetails(this.productDetails);
            // The item's offer token is put on the builder only when non-empty; otherwise the builder keeps its
            // own value.
            String itemToken = this.item != null ? this.item.getOfferToken() : null;
            if (itemToken != null && itemToken.length() != 0) {
                String offerToken = this.item != null ? this.item.getOfferToken() : null;
                // Reading the offer token a second time and asserting it is non-null keeps the
                // builder from receiving null.
                kotlin.jvm.internal.Intrinsics.checkNotNull(offerToken);
                productParamsBuilder.setOfferToken(offerToken);
            }
            productParamsList.add(productParamsBuilder.build());
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setProductDetailsParamsList(productParamsList);
            flowBuilder.setObfuscatedAccountId(this.userId);
            params = flowBuilder.build();
            activity = this.activity;
            billingClient = activity.billingClient;
            // Both branches build params first; the client is checked afterwards, so a missing
            // client skips the launch without an error.
            if (billingClient == null) {
                return;
            }
        } else {
            String itemToken = this.item != null ? this.item.getOfferToken() : null;
            String offerToken;
            if (itemToken != null && itemToken.length() != 0) {
                offerToken = this.item != null ? this.item.getOfferToken() : null;
                kotlin.jvm.internal.Intrinsics.checkNotNull(offerToken);
            } else {
                // In this branch an empty offer token is still set, as "".
                offerToken = "";
            }
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParamsBuilder.setProductDetails(this.productDetails);
            productParamsBuilder.setOfferToken(offerToken);
            flowBuilder.setProductDetailsParamsList(CollectionsKt.listOf(productParamsBuilder.build()));
            flowBuilder.setObfuscatedAccountId(this.userId);
            // Because this branch is reached only with a non-empty token, hasOldPurchase is true
            // and hasExternalId is false, so neither exception below is thrown for any input that
            // gets here.
            boolean hasOldPurchase = !TextUtils.isEmpty(token) || !TextUtils.isEmpty(null);
            boolean hasExternalId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            BillingFlowParams.SubscriptionUpdateParams.Builder updateBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
            updateBuilder.setOldPurchaseToken(token);
            // Replaces the subscription bought under token, using the billing library's
            // CHARGE_FULL_PRICE replacement mode for every update built here.
            updateBuilder.setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE);
            flowBuilder.setSubscriptionUpdateParams(updateBuilder.build());
            params = flowBuilder.build();
            activity = this.activity;
            billingClient = activity.billingClient;
            if (billingClient == null) {
                return;
            }
        }
        // Launched on the activity with whichever params the branch built; the BillingResult
        // returned here is not examined.
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public Object invoke(Object token) {
        // The generic entry point casts its argument to String; a null token is passed through and
        // takes the new-purchase branch.
        invoke((String) token);
        return kotlin.Unit.INSTANCE;
    }
}
