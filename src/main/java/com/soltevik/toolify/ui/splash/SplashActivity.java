package com.soltevik.toolify.ui.splash;

import android.net.Uri;
import android.os.Bundle;

import app.cache.CacheKey;
import app.ui.common.BaseActivity;
import cache.DataCache;
import ui.callback.ActionDispatcher;

/**
 * The launcher screen: loads the backend's banner config, then hands the launch URI (a deep link,
 * or none) on to the home screen.
 */
public class SplashActivity extends BaseActivity {
    public Uri launchArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchArgs = getIntent().getData();
        new DataCache().checkUpdate(CacheKey.BANNER, new ActionDispatcher(this));
    }
}
