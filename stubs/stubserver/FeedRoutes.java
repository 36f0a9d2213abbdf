// Part of the backend stand-in (see BackendServer): the ranked feed of a channel: filtered, sorted and paged.
package stubserver;

import com.google.gson.JsonObject;

final class FeedRoutes {
    private final BackendServer backend;

    FeedRoutes(BackendServer backend) {
        this.backend = backend;
    }

    JsonObject route(BackendServer.Request request) {
        throw new IllegalStateException("not written yet");
    }
}
