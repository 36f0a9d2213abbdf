package g4;

import java.util.Map;

/**
 * An event on its way to the store: when it happened, its encoded bytes, and its metadata rows
 * (name, value).
 */
public final class m_2 {
    public final long eventMillis;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public m_2(long eventMillis, byte[] payload, Map<String, String> metadata) {
        this.eventMillis = eventMillis;
        this.payload = payload;
        this.metadata = metadata;
    }
}
