package transport.sync;

/**
 * Steps of the uploader run while the event store is held.
 */
public interface SyncGuard {
    interface GuardedTask {
        Object execute();
    }
}
