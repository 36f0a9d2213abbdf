// Stand-in for AndroidAutoSize (not served): scales an activity's density so the design width fills the screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.getUnitsManager().isSupportDP()) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = (float) metrics.widthPixels / config.getDesignWidthInDp();
        float scale = metrics.scaledDensity / metrics.density;
        // Only the activity's metrics change; AndroidAutoSize also sets the application's.
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        if (config.getUnitsManager().isSupportSP()) {
            metrics.scaledDensity = density * scale;
        }
    }
}
