package l4;

import g4.m_2;
import g4.q_2;

import transport.sync.SyncGuard;

/**
 * Stores an event for its context and asks for the context's first upload attempt.
 */
public final class a_2 implements SyncGuard.GuardedTask {
    private final b_2 scheduler;
    private final q_2 context;
    private final m_2 event;

    public a_2(b_2 scheduler, q_2 context, m_2 event) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.e.persist(context.context, event);
        scheduler.workScheduler.update(context.context, 1);
        return null;
    }
}
