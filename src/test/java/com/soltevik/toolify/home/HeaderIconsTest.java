/*
 * Robolectric tests that follow the two header icons of the home channel fragment to the page each
 * one opens, first logged out and then logged in. `openHome` builds `HomeActivity` and keeps the
 * fragment that lands in the content frame as `channels`. `started` returns the next launched
 * intent and then moves the clock forward. Each click must be followed by `started` before the
 * next click, or the debounce can swallow that click and the wait would pick up a stale intent.
 */
package com.soltevik.toolify.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.ui.home.HomeActivity;
import com.soltevik.toolify.ui.home.home.HomeChannelFragment;
import com.soltevik.toolify.ui.home.mine.MineActivity;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderIconsTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private HomeActivity home;
    private HomeChannelFragment channels;

    private void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits instead of reading the frame at once, so the cast on the next line never receives
        // a null fragment.
        backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        channels = (HomeChannelFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it finds, because a lambda can only
        // capture effectively final locals. `getNextStartedActivity` removes the intent it
        // returns, so the first non-null read has to be stored.
        backend.idleUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click debounce
        return next[0];
    }

    @Test
    public void loggedOutIconsOpenLogin() throws Exception {
        openHome();
        channels.vipProIcon.performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of 0 makes the check fail when the extra is missing; the VIP icon's login
        // entry must carry type 2.
        assertEquals(2, login.getIntExtra("entryType", 0));
        channels.mineIcon.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void loggedInIconsFollowTheVipState() throws Exception {
        // Signs in before the home screen is built, so the icons start in the logged-in state.
        backend.signIn(false);
        openHome();
        channels.mineIcon.performClick();
        assertEquals(MineActivity.class.getName(), started().getComponent().getClassName());
        channels.vipProIcon.performClick();
        assertEquals(SubscriptionActivity.class.getName(), started().getComponent().getClassName());

        // Only the fake server's record for user 10001 changes here. Reaching the update page
        // therefore shows that the VIP icon's click reads the VIP state from the backend each
        // time.
        backend.server.users.get("10001").getAsJsonObject("vip").addProperty("viping", true);
        channels.vipProIcon.performClick();
        Intent update = started();
        assertEquals(SubscriptionUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("VipCheckCallback", update.getStringExtra("source"));
    }
}
