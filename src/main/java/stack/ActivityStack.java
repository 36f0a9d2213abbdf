package stack;

import java.util.ArrayList;
import java.util.List;

import event.ActivityEvent;

/**
 * The app's event bus: screens annotated with AutoRegister sit in listeners while they live, and
 * post hands an event to each of them.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    public static final List<ActivityEventListener> listeners = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static void post(ActivityEvent event) {
        for (ActivityEventListener listener : new ArrayList<>(listeners)) {
            listener.onActivityEvent(event);
        }
    }
}
