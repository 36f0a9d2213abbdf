package json;

import encoding.JsonEncoder;

/**
 * Encodes values with the encoders of its config.
 */
public final class JsonEncoderImpl implements JsonEncoder {
    public final EncoderConfig config;

    public JsonEncoderImpl(EncoderConfig config) {
        this.config = config;
    }
}
