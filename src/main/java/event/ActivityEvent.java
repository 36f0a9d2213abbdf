package event;

/**
 * An event on the app's bus (ActivityStack.post): a type code and optional data.
 */
public class ActivityEvent {
    public final int type;
    public final Object data;

    public ActivityEvent(int type) {
        this(type, null);
    }

    public ActivityEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
