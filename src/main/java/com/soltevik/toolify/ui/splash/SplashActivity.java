package com.soltevik.toolify.ui.splash;

import android.net.Uri;
import android.os.Bundle;

import app.ui.common.BaseActivity;
import ui.callback.ActionDispatcher;

/**
 * The launcher screen: hands the launch URI (a deep link, or none) on to the home screen.
 */
public class SplashActivity extends BaseActivity {
    public Uri launchArgs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        launchArgs = getIntent().getData();
        new ActionDispatcher(this).runAction();
    }
}
