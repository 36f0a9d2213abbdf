package l4;

import h4.h_2;

import java.util.logging.Logger;

import scheduling.WorkScheduler;

import store.StoreGuard;

/**
 * Schedules events (app.dialog.ActionRunnable action 3): the backend of the event's context
 * decorates it, then {@link a_2} stores it and asks for an upload, in one transaction of e.
 */
public final class b_2 {
    public static final Logger f = Logger.getLogger(b_2.class.getName());

    public final h_2.Registry c;
    public final WorkScheduler workScheduler;
    public final StoreGuard e;

    public b_2(h_2.Registry c, WorkScheduler workScheduler, StoreGuard e) {
        this.c = c;
        this.workScheduler = workScheduler;
        this.e = e;
    }
}
