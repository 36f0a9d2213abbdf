// Part of the backend stand-in (see BackendServer): one-time orders: created per request, checked as paid after the purchase.
package stubserver;

import com.google.gson.JsonObject;

final class OrderRoutes {
    private final BackendServer backend;

    OrderRoutes(BackendServer backend) {
        this.backend = backend;
    }

    JsonObject route(BackendServer.Request request) {
        throw new IllegalStateException("not written yet");
    }
}
