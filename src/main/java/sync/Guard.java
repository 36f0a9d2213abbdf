package sync;

/**
 * Steps of the transport that are retried or guarded by their callers.
 */
public interface Guard {
    /** One step from an input to a result (an upload request to its response). */
    interface Transformer {
        Object apply(Object input);
    }
}
