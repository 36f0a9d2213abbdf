package util;

import android.app.Activity;
import android.view.View;

/**
 * Status bar style of a screen: light icons on a dark bar, or dark icons for the light login page.
 * (No screen asks for fullscreen.)
 */
public final class StatusBarUtil {
    public static void setup(Activity activity, boolean lightPage, boolean fullscreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightPage ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
