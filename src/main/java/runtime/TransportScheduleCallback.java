package runtime;

/**
 * The caller's callback of a scheduled event; the scheduler (app.dialog.ActionRunnable action 3)
 * only requires one to be given.
 */
public interface TransportScheduleCallback {
}
