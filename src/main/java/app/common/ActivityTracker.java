/*
 * Tracks the activity lifecycle to keep a shared ForegroundState current. Each start increments
 * its started count and each stop decrements it, and the foreground flag is recomputed after every
 * change. Simple class names of started activities are recorded without duplicates and removed
 * when an activity of that class is destroyed.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final ForegroundState state;

    public ActivityTracker(ForegroundState state) {
        this.state = state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        state.startedCount++;
        ForegroundState.updateForeground(state);
        // Names are kept once per class, so starting a second instance of the same activity class
        // adds nothing.
        if (activity != null && !state.activityNames.contains(activity.getClass().getSimpleName())) {
            state.activityNames.add(activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof ObservableActivity) {
            Objects.requireNonNull(state);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Objects.requireNonNull(state);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This decrement pairs with the increment in onActivityStarted. For example, two started
        // activities followed by one stop leave a count of 1, which is still foreground.
        state.startedCount--;
        ForegroundState.updateForeground(state);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (state.activityNames != null && state.activityNames.size() > 0) {
            String name = activity.getClass().getSimpleName();
            if (state.activityNames.contains(name)) {
                state.activityNames.remove(name);
            }

        }

    }
}
