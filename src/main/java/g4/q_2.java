package g4;

import runtime.TransportContext;

/**
 * A {@link TransportContext} as the scheduler (app.dialog.ActionRunnable action 3) receives it;
 * b() is its backend name.
 */
public final class q_2 {
    public final TransportContext context;

    public q_2(TransportContext context) {
        this.context = context;
    }

    public String b() {
        return context.backendName;
    }
}
