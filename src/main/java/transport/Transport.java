package transport;

/**
 * Sends events of one type, each encoded to bytes, to the backend of its transport context.
 */
public interface Transport<T> {
    void send(T event);
}
