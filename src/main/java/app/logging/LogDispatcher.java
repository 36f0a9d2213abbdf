package app.logging;

import android.util.Log;

/**
 * Writes records to the Android log under their first tag; {@link #disabled} turns all logging off.
 */
public final class LogDispatcher {
    public static volatile boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }

    public static void dispatch(LogRecord record) {
        String text = record.toString();
        if (record.throwable != null) {
            text += '\n' + Log.getStackTraceString(record.throwable);
        }
        Log.println(record.level, record.mergedTags.get(0), text);
    }
}
