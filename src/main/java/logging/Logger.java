/*
 * Static helpers that log through android.util.Log under tags prefixed "TransportRuntime.". debug
 * and info fill their message from a format with one argument.
 */
package logging;

import android.util.Log;

/**
 * Log lines of the transport, under "TransportRuntime." + tag.
 */
public final class Logger {
    /**
     * Private, so no instance can be made.
     */
    private Logger() {
    }

    public static void debug(String tag, String format, Object arg) {
        // A format that needs more than the one argument throws MissingFormatArgumentException
        // here.
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }

    public static void info(String tag, String format, Object arg) {
        Log.i("TransportRuntime." + tag, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e("TransportRuntime." + tag, message, e);
    }
}
