package transport.metrics;

/**
 * Events dropped before upload, counted per reason.
 */
public interface DroppedEvent {
    enum DropReason {
        INVALID_PAYLOD
    }
}
