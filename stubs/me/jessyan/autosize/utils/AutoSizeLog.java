// Stand-in for AndroidAutoSize (not served): its debug log switch.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        AutoSizeLog.debug = debug;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("AutoSize", message);
        }
    }
}
