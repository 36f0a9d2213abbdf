/*
 * Holds the started-activity count, the list of started activity class names and the last computed
 * foreground flag. One shared instance is reached through InstanceHolder, and the private
 * constructor stops other code from creating more.
 */
package app.common;

import java.util.ArrayList;

public class ForegroundState {

    public int startedCount = 0;
    public ArrayList activityNames = new ArrayList();

    public boolean wasForeground;

    private ForegroundState() {
    }


    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Recomputes the flag from the current count and stores it in wasForeground.
     */
    public static void updateForeground(ForegroundState state) {
        boolean previousState = state.wasForeground;
        boolean currentState = state.isForeground();
        state.wasForeground = currentState;
    }


    public static final class InstanceHolder {
        public static final ForegroundState instance = new ForegroundState();
    }

    /**
     * Reads the names from the shared instance, not from this one, and joins them with commas. For
     * example, [Main, Detail] gives "Main,Detail" and an empty list gives "".
     */
    public String joinActivityNames() {
        ArrayList array = InstanceHolder.instance.activityNames;
        String data = "";
        if (array != null && array.size() > 0) {

            for (int i = 0; i < array.size(); i++) {
                data = data + ((String) array.get(i));
                data = data + ",";
            }
            if (data.endsWith(",")) {
                data = data.substring(0, data.length() - 1);
            }
        }
        return data;
    }

}
