package com.soltevik.toolify.util.bkgc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.knkelly.toolify.R;
import com.soltevik.toolify.entity.config.UpdateConfigBean;

import java.io.File;
import java.io.IOException;

import app.common.AppUtils;
import app.common.ToastUtils;
import app.dialog.UpdateVersionDialog;
import network.ApiClientBuilder;
import event.ActivityEvent;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import stack.ActivityStack;

/**
 * Offers the app update that the backend's update config describes.
 */
public final class UpdateManager {

    /**
     * Shows the update dialog when the config names a newer version than the installed one; its
     * sure button downloads the config's APK. A forced update has no cancel button.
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
                download(activity, config.getUrl());
            }
        };
        dialog.show();
    }

    /**
     * Downloads the APK into the app's cache off the main thread, then hands its path to the home
     * screen's install (bus event 7). A failed download shows a toast.
     */
    private static void download(Activity activity, String url) {
        File file = new File(activity.getCacheDir(), "toolify.apk");
        ApiClientBuilder.CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response body = response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    if (!body.isSuccessful()) {
                        throw new IOException("HTTP " + body.code());
                    }
                    sink.writeAll(body.body().source());
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                activity.runOnUiThread(() -> ActivityStack.post(new ActivityEvent(7, file.getPath())));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> ToastUtils.showToastResId(activity, R.string.update_failed));
            }
        });
    }
}
