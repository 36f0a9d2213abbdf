package json;

import encoding.EncodingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * How values are written as JSON: object encoders write the fields of an object of their class,
 * value encoders write one plain value, and the fallback takes any other type (by default it
 * fails).
 */
public final class EncoderConfig {
    public final Map<Class<?>, Encoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Encoder<?>> valueEncoders = new HashMap<>();
    public Encoder<Object> fallbackEncoder = (value, writer) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
    public boolean ignoreNullValues;

    public interface Encoder<T> {
        void encode(T value, JsonWriter writer) throws IOException;
    }
}
