package com.soltevik.toolify.util.bkgc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.knkelly.toolify.R;
import com.soltevik.toolify.entity.config.UpdateConfigBean;

import app.common2.AppUtils;
import app.dialog2.UpdateVersionDialog;

/**
 * Offers the app update that the backend's update config describes.
 */
public final class UpdateManager {

    /**
     * Shows the update dialog when the config names a newer version than the installed one; its
     * sure button opens the config's download page. A forced update has no cancel button.
     */
    public static void checkUpdate(Activity activity, UpdateConfigBean config) {
        if (activity.isFinishing() || config.getVersionCode() <= AppUtils.getVersionCode(activity)) {
            return;
        }
        UpdateVersionDialog dialog = new UpdateVersionDialog(activity);
        dialog.titleView.setText(activity.getString(R.string.update_title, config.getVersionName()));
        dialog.contentText.setText(config.getContent());
        dialog.cancelView.setVisibility(config.isForce() ? View.GONE : View.VISIBLE);
        dialog.callback = sure -> {
            if (sure && !TextUtils.isEmpty(config.getUrl())) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl())));
            }
        };
        dialog.show();
    }
}
