package encoding;

/**
 * A value could not be encoded (no encoder for its type).
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
