package app.work;

import android.os.Handler;

import scheduling.WorkScheduler;

/**
 * A scheduler whose task app.task.MultiTaskRunnable kind 2 dispatches on its handler at once.
 */
public final class DispatchTarget extends WorkScheduler {
    public DispatchTarget(Handler handler, Runnable task) {
        super(handler, task);
    }
}
