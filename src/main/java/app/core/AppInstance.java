package app.core;

import android.content.Context;

/**
 * The app whose installation is identified.
 */
public final class AppInstance {
    public final Context context;

    public AppInstance(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Nothing deletes the app here, so it is always active. */
    public void ensureActive() {
    }
}
