// Part of the backend stand-in (see BackendServer): one-time orders: created per request, checked as paid after the purchase.
package stubserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderRoutes {
    private final BackendServer backend;
    /** Orders by id: id, accountId (user), productCode, status ("unpaid", "paid"), thirdOrderId (Google's order id once paid). */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    OrderRoutes(BackendServer backend) {
        this.backend = backend;
    }

    JsonObject route(BackendServer.Request request) {
        return request.path.equals("order/google") ? create(request) : check(request.query.get("orderId"));
    }

    /** A new unpaid order of the signed-in user for one of the goods (config good_list). */
    private JsonObject create(BackendServer.Request request) {
        if (request.user == null) {
            return BackendServer.reply(401, "not signed in", null);
        }
        String productCode = request.body.has("productCode") ? request.body.get("productCode").getAsString() : "";
        for (JsonElement good : backend.data.getAsJsonObject("config").getAsJsonArray("good_list")) {
            if (productCode.equals(good.getAsJsonObject().get("id").getAsString())) {
                JsonObject order = new JsonObject();
                order.addProperty("id", UUID.randomUUID().toString());
                order.addProperty("accountId", request.user.get("userId").getAsString());
                order.addProperty("productCode", productCode);
                order.addProperty("status", "unpaid");
                orders.put(order.get("id").getAsString(), order);
                return BackendServer.ok(order);
            }
        }
        return BackendServer.reply(400, "no such goods: " + productCode, null);
    }

    /**
     * Whether the order Google knows by this order id was already paid (and so counted) before this
     * check. Unpaid orders learn their payment here from Play's purchases made for their id.
     */
    private JsonObject check(String googleOrderId) {
        boolean paidBefore = false;
        for (JsonObject order : orders.values()) {
            paidBefore |= order.has("thirdOrderId") && order.get("thirdOrderId").getAsString().equals(googleOrderId);
        }
        for (Purchase purchase : new ArrayList<>(BillingClient.purchases)) {
            JsonObject json = JsonParser.parseString(purchase.getOriginalJson()).getAsJsonObject();
            JsonObject order = json.has("obfuscatedAccountId") ? orders.get(json.get("obfuscatedAccountId").getAsString()) : null;
            if (order != null && order.get("status").getAsString().equals("unpaid")) {
                order.addProperty("status", "paid");
                order.addProperty("thirdOrderId", purchase.getOrderId());
            }
        }
        return BackendServer.ok(new JsonPrimitive(paidBefore));
    }
}
