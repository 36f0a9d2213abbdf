/*
 * Drives the app from `SplashActivity` into `HomeActivity` against the fake backend. `home(uri)`
 * starts the splash with a VIEW intent, waits until it finishes, and builds the home screen from
 * the intent the splash launched, so deep-link data reaches the home unchanged. The tests check
 * that the backend's channels fill the tabs, that deep links open their pages, that the update
 * dialog appears only for a newer version and downloads and installs the package, and that a
 * destroyed home ignores install events.
 */
package com.soltevik.toolify.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.config.UpdateConfigBean;
import com.soltevik.toolify.ui.home.HomeActivity;
import com.soltevik.toolify.ui.home.home.HomeChannelFragment;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.splash.SplashActivity;
import com.soltevik.toolify.ui.web.WebActivity;
import com.soltevik.toolify.widget.CustomTabView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.CacheKey;
import app.dialog.UpdateVersionDialog;
import cache.DataCache;
import app.common.Preferences;
import event.ActivityEvent;
import stack.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private HomeActivity home(Uri uri) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        backend.idleUntil(splash::isFinishing);
        // The intent the splash started is reused as-is, so any data it carries from the deep link
        // decides what the home opens next.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void splashOpensHomeWithTheBackendsChannels() throws Exception {
        HomeActivity home = home(null);
        assertTrue(Preferences.getPref("sp_banner_show", false)); // logged out, and the backend offers a banner
        backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        HomeChannelFragment channels = (HomeChannelFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content);

        assertEquals("Home", ((CustomTabView) home.tabLayout.getTabAt(0).getCustomView()).titleView.getText().toString());
        // `AppsFlyerLib` records its events in a list here; exactly one `home_show` means opening
        // the home logs that event once.
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter(e -> "home_show".equals(e.get("event"))).count());
        TabLayout tabs = channels.tabLayout;
        // The four tabs and the texts below come from the backend's channel data; selecting tab 1
        // must swap both the title and the description.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Top Writing AI tools", channels.titleView.getText().toString());
        assertEquals("Ranked by monthly visits across the web", channels.descView.getText().toString());
        tabs.getTabAt(1).select();
        assertEquals("Regions", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        assertEquals("Most visited AI tools in the United States", channels.titleView.getText().toString());
        assertEquals("Traffic by the visitors' country", channels.descView.getText().toString());
    }

    @Test
    public void deepLinksOpenTheirPages() throws Exception {
        // A web deep link is forwarded to `WebActivity` with the link's `url` query value as the
        // `url` extra.
        HomeActivity home = home(Uri.parse("toolify://web?url=https://tools.example/a"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tools.example/a", web.getStringExtra("url"));

        // Opening the mine page by deep link while logged out leads to the login page instead.
        home = home(Uri.parse("toolify://mine"));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A web link whose `url` parameter is empty starts nothing at all.
        assertNull(shadowOf(home(Uri.parse("toolify://web?url="))).getNextStartedActivity());
    }

    @Test
    public void updateDialogOnlyForANewerVersionDownloadsAndInstallsThePackage() throws Exception {
        // Snapshot of the cached update config taken before the home opens. The wait below
        // compares by reference, so any newly stored object ends it, even one with equal content.
        UpdateConfigBean before = new DataCache().get(CacheKey.UPDATE_AUTO);
        HomeActivity home = home(null);
        backend.idleUntil(() -> home.updateManager.get(CacheKey.UPDATE_AUTO) != before);
        // The server's default version is not newer than the app, so no dialog is shown.
        assertNull(updateDialog());

        JsonObject config = backend.server.data.getAsJsonObject("config").getAsJsonObject("update_auto");
        // Raising `versionCode` to 2 makes the server's version newer, which is the case where the
        // dialog must appear.
        config.addProperty("versionCode", 2);
        config.addProperty("versionName", "2.0");
        HomeActivity newer = home(null);
        backend.idleUntil(() -> updateDialog() != null);
        UpdateVersionDialog dialog = updateDialog();
        assertEquals("New version 2.0", dialog.titleView.getText().toString());
        // Confirming starts the download; the install intent shows up only after the file is
        // written, hence the wait.
        dialog.sureView.performClick();
        Intent[] install = new Intent[1];
        backend.idleUntil(() -> (install[0] = shadowOf(newer).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is handed over through the file provider's content URI for
        // `cache/toolify.apk`, not as a raw file path.
        assertEquals("content://com.knkelly.toolify.cx.fileprovider/cache/toolify.apk", install[0].getDataString());
        // The downloaded file's bytes must equal the body the fake server returns for the package.
        assertEquals("update package 2.0", new String(Files.readAllBytes(new File(newer.getCacheDir(), "toolify.apk").toPath())));

        // Pointing the URL at a missing file makes this third download fail.
        config.addProperty("url", backend.server.url() + "download/gone.apk");
        HomeActivity failed = home(null);
        // `updateDialog` returns the most recent dialog, so waiting for a different instance means
        // the new home has shown its own dialog.
        backend.idleUntil(() -> updateDialog() != dialog);
        shadowOf(failed).clearNextStartedActivities(); // the first download's install reached every home
        updateDialog().sureView.performClick();
        // A toast is the failure signal; after it appears, no install may have been started.
        backend.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    /**
     * Returns the most recently shown `UpdateVersionDialog`, or null when none was shown; `reduce`
     * keeps the last match in show order.
     */
    private static UpdateVersionDialog updateDialog() {
        return (UpdateVersionDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateVersionDialog).reduce((first, last) -> last).orElse(null);
    }

    @Test
    public void aDestroyedHomeNoLongerInstalls() {
        // The activity is destroyed before the event is posted. Any started activity would
        // therefore mean a destroyed home still reacts to install events.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        ActivityStack.post(new ActivityEvent(7, "toolify.apk"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
