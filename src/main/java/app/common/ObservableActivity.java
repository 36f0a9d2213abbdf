package app.common;

/**
 * Marks an activity that takes part in foreground tracking.
 */
public interface ObservableActivity {
}
