package scheduling;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import runtime.TransportContext;

/**
 * Runs the upload task on its handler: at once (ui.callback.ActionDispatcher kind 8), or after a
 * wait that doubles with each attempt.
 */
public class WorkScheduler {
    public final Handler handler;
    public final Runnable task;
    /** The contexts the task is to upload, with the attempt each is at. */
    public final Map<TransportContext, Integer> pending = new ConcurrentHashMap<>();

    /** Running the task takes every context out of pending. */
    public WorkScheduler(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = () -> {
            pending.clear();
            task.run();
        };
    }

    /**
     * Attempt 1 waits 30 s, each further one twice as long; a new call replaces the wait, except
     * attempt 1 of a context already waiting.
     */
    public void update(TransportContext context, int attempt) {
        if (attempt == 1 && pending.putIfAbsent(context, 1) != null) {
            return;
        }
        pending.put(context, attempt);
        handler.removeCallbacks(task);
        handler.postDelayed(task, 30_000L << Math.min(attempt - 1, 10));
    }
}
