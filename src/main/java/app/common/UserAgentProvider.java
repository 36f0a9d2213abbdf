/*
 * Builds a user-agent string of a fixed product token followed by the Android release, device
 * brand and model in parentheses.
 */
package app.common;

import android.os.Build;

public class UserAgentProvider {

    public static String buildUserAgent() {
        return "BKFactory/" + "null"
                + " (Android " + Build.VERSION.RELEASE + "; " +
                Build.BRAND + " " +
                Build.MODEL + ")";
    }


}
