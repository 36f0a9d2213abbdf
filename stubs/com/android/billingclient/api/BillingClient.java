// Stand-in for Google Play Billing (a Play service, not rebuilt here). Products and prices come from
// stubs/com/android/billingclient/catalogue.json; Play's record of purchases is `purchases` (what the
// backend stand-in asks, as a real backend asks Google Play). A purchase flow ends unpaid (USER_CANCELED)
// unless a test sets `nextPurchase` first. Results reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final File CATALOGUE = new File("stubs/com/android/billingclient/catalogue.json");
    /** Test hook: the next purchase flow goes through (paid) instead of being cancelled. */
    public static boolean nextPurchase;
    /** Every purchase Play has recorded, oldest first. */
    public static final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>());
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, enablePendingPurchases does nothing, and build() accepts a missing
     * listener, whereas Play Billing's build() rejects one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class FeatureType {
        public static final String PRODUCT_DETAILS = "fff";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Connection succeeds at once and always reports OK on the main thread, and
     * onBillingServiceDisconnected is never called, whereas Play Billing binds to the Play service
     * and can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }


    /**
     * The feature argument is ignored: any feature is OK once connected, while Play Billing
     * answers FEATURE_NOT_SUPPORTED for features the device lacks.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ready ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    private static List<ProductDetails> catalogue() {
        try (Reader reader = Files.newBufferedReader(CATALOGUE.toPath(), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(reader, ProductDetails[].class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : catalogue()) {
            for (QueryProductDetailsParams.Product product : params.products) {
                if (details.productId.equals(product.productId) && details.productType.equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        BillingResult result = ready ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        main.post(() -> detailsListener.onProductDetailsResponse(result, ready ? found : new ArrayList<>()));
    }

    /** The latest purchase of each product of the type, newest first. */
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Purchase> all = new ArrayList<>(purchases);
        Collections.reverse(all);
        try {
            for (Purchase purchase : all) {
                String productId = new org.json.JSONObject(purchase.getOriginalJson()).getString("productId");
                for (ProductDetails details : catalogue()) {
                    if (details.productId.equals(productId) && details.productType.equals(params.productType) && !seen.contains(productId)) {
                        seen.add(productId);
                        records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), ""));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // History is answered OK whether or not startConnection was called, unlike Play Billing,
        // which reports SERVICE_DISCONNECTED.
        main.post(() -> historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    /** Shows Play's purchase screen for the first product; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        BillingFlowParams.ProductDetailsParams product = params.productDetailsParamsList.get(0);
        String basePlanId = null;
        if (product.productDetails.subscriptionOfferDetails != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : product.productDetails.subscriptionOfferDetails) {
                if (offer.offerToken.equals(product.offerToken)) {
                    basePlanId = offer.basePlanId;
                }
            }
            if (basePlanId == null) {
                return result(BillingResponseCode.DEVELOPER_ERROR, "Invalid offer token.");
            }
        }
        if (!nextPurchase) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
            return result(BillingResponseCode.OK, "");
        }
        nextPurchase = false;
        int number = purchases.size() + 1;
        JsonObject json = new JsonObject();
        json.addProperty("orderId", String.format("GPA.3300-0000-0000-%05d", number));
        json.addProperty("packageName", activity.getPackageName());
        json.addProperty("productId", product.productDetails.productId);
        json.addProperty("purchaseTime", System.currentTimeMillis());
        json.addProperty("purchaseState", Purchase.PurchaseState.PURCHASED);
        json.addProperty("purchaseToken", "token-" + number + "-" + System.nanoTime());
        json.addProperty("acknowledged", false);
        json.addProperty("obfuscatedAccountId", params.obfuscatedAccountId);
        if (basePlanId != null) {
            json.addProperty("basePlanId", basePlanId);
        }
        if (params.subscriptionUpdateParams != null) {
            json.addProperty("linkedPurchaseToken", params.subscriptionUpdateParams.oldPurchaseToken);
        }
        try {
            Purchase purchase = new Purchase(json.toString(), "");
            purchases.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result(BillingResponseCode.OK, "");
    }
}
