/*
 * A guarded task that stores one event under its context through the scheduler's guard, then
 * schedules that context's upload as attempt 1. It returns null.
 */
package scheduling;

import runtime.EventInternal;
import runtime.TransportContext;

import transport.sync.SyncGuard;

/**
 * Stores an event for its context and asks for the context's first upload attempt.
 */
public final class StoreEventTask implements SyncGuard.GuardedTask {
    private final DefaultScheduler scheduler;
    private final TransportContext context;
    private final EventInternal event;

    public StoreEventTask(DefaultScheduler scheduler, TransportContext context, EventInternal event) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        // The event is stored first, so it is in the store before any upload is scheduled.
        scheduler.guard.persist(context, event);
        // Attempt 1 waits 30 s. If the context is already pending, its current wait stands, so a
        // burst of events leads to one upload.
        scheduler.workScheduler.update(context, 1);
        return null;
    }
}
