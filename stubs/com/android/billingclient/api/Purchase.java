// Stand-in for Google Play Billing (a Play service, not rebuilt here): a purchase as Play records it,
// read from its JSON (orderId, productId, purchaseToken, purchaseState, acknowledged, obfuscatedAccountId;
// the stand-in adds basePlanId and, for a replacement, linkedPurchaseToken, as Play's server API tells them).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
