/*
 * Wraps android.util.JsonWriter and writes a Java value by testing its type in a fixed order:
 * null, String, Boolean, Number, byte[], Collection, Map and Enum, then the class's object
 * encoder, its value encoder, and last the fallback. Encoders receive this writer and call add
 * back, so nested values recurse through the same checks. Callers write their values and then call
 * finish to flush.
 */
package json;

import android.util.Base64;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON: null, strings, numbers, booleans, byte arrays (base64), collections,
 * maps and enums as they are; any other value through the encoder registered for its class.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class JsonWriter {
    public final android.util.JsonWriter writer;
    // Encoders are looked up by exact class, so a subclass of a registered type does not match and
    // goes to the fallback.
    private final Map<Class<?>, EncoderConfig.Encoder<?>> objectEncoders;
    private final Map<Class<?>, EncoderConfig.Encoder<?>> valueEncoders;
    private final EncoderConfig.Encoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonWriter(Writer writer, Map<Class<?>, EncoderConfig.Encoder<?>> objectEncoders,
                      Map<Class<?>, EncoderConfig.Encoder<?>> valueEncoders,
                      EncoderConfig.Encoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new android.util.JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes a field of the object being encoded. */
    public JsonWriter add(String name, Object value) throws IOException {
        // The skip happens before the name is written, so a dropped field leaves no dangling name.
        // Map entries with null values are dropped the same way, but null items inside a
        // collection are still written as null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        writer.name(name);
        return add(value, false);
    }

    /** Writes a value; an inline object adds its fields to the object being written. */
    public JsonWriter add(Object value, boolean inline) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof byte[]) {
            // NO_WRAP keeps the base64 text on one line. For example, the bytes {1, 2, 3} become
            // "AQID".
            writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                add(item, false);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key is written as "null" and keys with
                // the same text are all written.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof Enum) {
            writer.value(((Enum) value).name());
        } else if (objectEncoders.containsKey(value.getClass())) {
            // An inline object spreads its fields into the object that is already open; otherwise
            // its fields get their own braces.
            if (!inline) {
                writer.beginObject();
            }
            ((EncoderConfig.Encoder) objectEncoders.get(value.getClass())).encode(value, this);
            if (!inline) {
                writer.endObject();
            }
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((EncoderConfig.Encoder) valueEncoders.get(value.getClass())).encode(value, this);
        } else {
            // EncoderConfig's default fallback throws an EncodingException that names the value's
            // class.
            fallbackEncoder.encode(value, this);
        }
        return this;
    }

    public void finish() throws IOException {
        // This only flushes; the underlying Writer stays open for the caller to close.
        writer.flush();
    }
}
