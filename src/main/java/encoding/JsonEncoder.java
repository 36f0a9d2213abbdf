package encoding;

/**
 * Writes values as JSON; json.JsonEncoderImpl's config holds the encoders.
 */
public interface JsonEncoder {
}
