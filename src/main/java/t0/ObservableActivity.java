package t0;

/**
 * Marks an activity that takes part in foreground tracking.
 */
public interface ObservableActivity {
}
