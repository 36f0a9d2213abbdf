// Part of the backend stand-in (see BackendServer): the home channels.
package stubserver;

import com.google.gson.JsonObject;

final class HomeRoutes {
    private final BackendServer backend;

    HomeRoutes(BackendServer backend) {
        this.backend = backend;
    }

    /** home/types: the channels of the home screen (data "homeTypes"). */
    JsonObject route(BackendServer.Request request) {
        return BackendServer.ok(backend.data.get("homeTypes"));
    }
}
