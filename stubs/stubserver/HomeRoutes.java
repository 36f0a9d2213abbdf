// Part of the backend stand-in (see BackendServer): the home channels.
package stubserver;

import com.google.gson.JsonObject;

final class HomeRoutes {
    private final BackendServer backend;

    HomeRoutes(BackendServer backend) {
        this.backend = backend;
    }

    JsonObject route(BackendServer.Request request) {
        throw new IllegalStateException("not written yet");
    }
}
