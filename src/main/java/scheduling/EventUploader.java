package scheduling;

import store.EventStore;

/**
 * Makes sure every context with waiting events has an upload scheduled
 * (ui.callback.ActionDispatcher kind 10).
 */
public final class EventUploader {
    public final EventStore store;
    public final WorkScheduler sender;

    public EventUploader(EventStore store, WorkScheduler sender) {
        this.store = store;
        this.sender = sender;
    }
}
