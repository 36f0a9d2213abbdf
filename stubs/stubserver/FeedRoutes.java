// Part of the backend stand-in (see BackendServer): the ranked feed of a channel: filtered, sorted and paged.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FeedRoutes {
    static final int PAGE_SIZE = 20;
    /** The sortable columns: the app's order keys and the item fields they sort by. */
    private static final Map<String, String> ORDER_FIELDS = Map.of("monthVisited", "monthVisitedCount",
            "regionTraffic", "regionMonthlyVisits", "sourceVisited", "sourceVisitedCount", "growth", "growth");
    private final BackendServer backend;

    FeedRoutes(BackendServer backend) {
        this.backend = backend;
    }

    /**
     * home/list: the items of "feed" of the channel type, of the condition and child when given (an item
     * without a child belongs to every child of its condition), sorted by orderKey in orderDirection
     * (data order without a key), page by page.
     */
    JsonObject route(BackendServer.Request request) {
        Map<String, String> query = request.query;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : backend.data.getAsJsonArray("feed")) {
            JsonObject item = element.getAsJsonObject();
            if (matches(item, "type", query.get("type"), false) && matches(item, "conditionId", query.get("conditionId"), false)
                    && matches(item, "childId", query.get("childId"), true)) {
                items.add(item);
            }
        }
        String field = ORDER_FIELDS.get(query.getOrDefault("orderKey", ""));
        if (field != null) {
            Comparator<JsonObject> order = Comparator.comparingDouble(item -> item.get(field).getAsDouble());
            items.sort("asc".equals(query.get("orderDirection")) ? order : order.reversed());
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        JsonArray reply = new JsonArray();
        items.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(reply::add);
        return BackendServer.ok(reply);
    }

    private static boolean matches(JsonObject item, String name, String wanted, boolean emptyMatchesAll) {
        String value = item.has(name) ? item.get(name).getAsString() : "";
        return wanted == null || wanted.isEmpty() || wanted.equals(value) || (emptyMatchesAll && value.isEmpty());
    }
}
