package com.soltevik.toolify.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.response.VIPInfo;
import com.soltevik.toolify.ui.home.mine.MineActivity;
import com.soltevik.toolify.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common2.GsonHolder;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MineAndWebTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        HomeTests.reset();
    }

    @Test
    public void mineShowsTheUserAndGoesBack() {
        HomeTests.signIn(backend, true);
        UserManager.getInstance().setVipInfo(GsonHolder.createGson().fromJson("{\"viping\":true}", VIPInfo.class));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("User ID: 10001", ((TextView) mine.findViewById(R.id.tv_user_id)).getText().toString());
        assertEquals("VIP member", ((TextView) mine.findViewById(R.id.tv_vip_state)).getText().toString());
        mine.findViewById(R.id.tv_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void termsPageLoadsItsUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.openTerms(host);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("https://toolify.example/terms", shadowOf(web.webView).getLastLoadedUrl());
    }
}
