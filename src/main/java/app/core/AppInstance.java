package app.core;

import android.content.Context;

/**
 * The app whose installation is identified; usable until deleted.
 */
public final class AppInstance {
    public final Context context;
    private volatile boolean deleted;

    public AppInstance(Context context) {
        this.context = context.getApplicationContext();
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("AppInstance was deleted");
        }
    }

    public void delete() {
        deleted = true;
    }
}
