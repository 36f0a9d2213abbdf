package json;

import encoding.JsonEncoder;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes values with the encoders of its config.
 */
public final class JsonEncoderImpl implements JsonEncoder {
    public final EncoderConfig config;

    public JsonEncoderImpl(EncoderConfig config) {
        this.config = config;
    }

    @Override
    public void encode(Object value, Writer writer) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer, config.objectEncoders, config.valueEncoders,
                config.fallbackEncoder, config.ignoreNullValues);
        jsonWriter.add(value, false);
        jsonWriter.finish();
    }
}
