/*
 * Two short page checks. The back button on `MineActivity` finishes it. The intent
 * `WebActivity.openTerms` starts from a plain host activity, once used to build a `WebActivity`,
 * makes its WebView load the terms URL.
 */
package com.soltevik.toolify.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.ui.home.mine.MineActivity;
import com.soltevik.toolify.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineAndWebTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void mineGoesBack() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.tv_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void termsPageLoadsItsUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.openTerms(host);
        // The web page is built from the exact intent the host started, so the URL travels only
        // through that intent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("https://toolify.example/terms", shadowOf(web.webView).getLastLoadedUrl());
    }
}
