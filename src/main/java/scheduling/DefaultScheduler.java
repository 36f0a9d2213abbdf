package scheduling;

import backend.TransportBackend;

import java.util.logging.Logger;

import store.StoreGuard;

/**
 * Schedules events (app.dialog.ActionRunnable action 3): the backend of the event's context
 * decorates it, then {@link StoreEventTask} stores it and asks for an upload, in one transaction
 * of guard.
 */
public final class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger(DefaultScheduler.class.getName());

    public final TransportBackend.Registry backendRegistry;
    public final WorkScheduler workScheduler;
    public final StoreGuard guard;

    public DefaultScheduler(TransportBackend.Registry backendRegistry, WorkScheduler workScheduler, StoreGuard guard) {
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }
}
