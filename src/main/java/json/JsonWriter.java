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
        if (value == null && ignoreNullValues) {
            return this;
        }
        writer.name(name);
        return add(value, false);
    }

    /** Writes a value; an inline object adds its fields to the object being written. */
    public JsonWriter add(Object o, boolean inline) throws IOException {
        if (o == null) {
            writer.nullValue();
        } else if (o instanceof String) {
            writer.value((String) o);
        } else if (o instanceof Boolean) {
            writer.value((Boolean) o);
        } else if (o instanceof Number) {
            writer.value((Number) o);
        } else if (o instanceof byte[]) {
            writer.value(Base64.encodeToString((byte[]) o, Base64.NO_WRAP));
        } else if (o instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) o) {
                add(item, false);
            }
            writer.endArray();
        } else if (o instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) o).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            writer.endObject();
        } else if (o instanceof Enum) {
            writer.value(((Enum) o).name());
        } else if (objectEncoders.containsKey(o.getClass())) {
            if (!inline) {
                writer.beginObject();
            }
            ((EncoderConfig.Encoder) objectEncoders.get(o.getClass())).encode(o, this);
            if (!inline) {
                writer.endObject();
            }
        } else if (valueEncoders.containsKey(o.getClass())) {
            ((EncoderConfig.Encoder) valueEncoders.get(o.getClass())).encode(o, this);
        } else {
            fallbackEncoder.encode(o, this);
        }
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
