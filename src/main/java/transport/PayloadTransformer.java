package transport;

/**
 * Turns an event into the bytes that are sent for it.
 */
public interface PayloadTransformer<T> {
    byte[] apply(T event);
}
