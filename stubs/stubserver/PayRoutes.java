// Part of the backend stand-in (see BackendServer): VIP state and paid subscription orders. As a real
// backend asks Google Play, it reads the user's subscriptions from the Play stand-in (in-process).
package stubserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PayRoutes {
    private final BackendServer backend;
    /** Orders already reported paid. */
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    PayRoutes(BackendServer backend) {
        this.backend = backend;
    }

    /** order/paid: whether the order was paid before; the first ask records it. */
    JsonObject route(BackendServer.Request request) {
        return BackendServer.ok(new JsonPrimitive(!paidOrders.add(request.query.get("orderId"))));
    }

    /** The VIP state of the user: the plan of their latest subscription on Play, else what the user holds. */
    JsonObject vipInfo(JsonObject user) {
        JsonObject vip = null;
        for (Purchase purchase : new ArrayList<>(BillingClient.purchases)) {
            JsonObject json = JsonParser.parseString(purchase.getOriginalJson()).getAsJsonObject();
            if (json.has("basePlanId") && user.get("userId").getAsString().equals(json.get("obfuscatedAccountId").getAsString())) {
                vip = new JsonObject();
                vip.addProperty("viping", true);
                vip.addProperty("subscriptionCode", json.get("basePlanId").getAsString());
                vip.addProperty("vipStatus", 1);
            }
        }
        if (vip == null) {
            vip = user.has("vip") ? user.getAsJsonObject("vip") : new JsonObject();
        }
        return vip;
    }
}
