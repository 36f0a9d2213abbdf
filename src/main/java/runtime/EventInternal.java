package runtime;

import java.util.Map;

/**
 * An event on its way to the store: when it happened, its encoded bytes, and its metadata rows
 * (name, value).
 */
public final class EventInternal {
    public final long eventMillis;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventInternal(long eventMillis, byte[] payload, Map<String, String> metadata) {
        this.eventMillis = eventMillis;
        this.payload = payload;
        this.metadata = metadata;
    }
}
