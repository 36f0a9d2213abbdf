// Part of the backend stand-in (see BackendServer): VIP state and paid subscription orders.
package stubserver;

import com.google.gson.JsonObject;

final class PayRoutes {
    private final BackendServer backend;

    PayRoutes(BackendServer backend) {
        this.backend = backend;
    }

    JsonObject route(BackendServer.Request request) {
        throw new IllegalStateException("not written yet");
    }

    /** The VIP state of the user. */
    JsonObject vipInfo(JsonObject user) {
        throw new IllegalStateException("not written yet");
    }
}
