package app.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Confirm button of a dialog on a screen. Action 1 opens the app's system settings (where a denied
 * permission can be granted).
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int action;

    public DialogConfirmListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
