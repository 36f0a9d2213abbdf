/*
 * Checks what App does at start and when AppsFlyer conversion data arrives, with BackendRule
 * supplying the server and clean preferences. Start stores the default locale's tag, language and
 * country in ZMotionPrefs. A media source from conversion data is sent to the backend when a user
 * is signed in, and is kept only on App otherwise.
 */
package com.soltevik.toolify.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonObject;
import com.soltevik.toolify.App;
import com.soltevik.toolify.BackendRule;

import java.util.Collections;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.ZMotionPrefs;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void startStoresTheLocale() {
        Locale.setDefault(Locale.US);
        App.getInstance().onCreate();
        assertEquals("en-US", ZMotionPrefs.getPref("matchat_language_country", ""));
        assertEquals("en", ZMotionPrefs.getPref("matchat_language", ""));
        // The stored tag "id-ID" shows the legacy "in" language code written in its current form
        // "id", while the country stays "ID".
        Locale.setDefault(new Locale("in", "ID"));
        App.getInstance().onCreate();
        assertEquals("id-ID", ZMotionPrefs.getPref("matchat_language_country", ""));
        assertEquals("ID", ZMotionPrefs.getPref("matchat_country", ""));
    }

    @Test
    public void attributionOfASignedInUserReachesTheBackendAndRefreshesTheUser() throws Exception {
        JsonObject user = backend.signIn(false);

        AppsFlyerLib.getInstance().setConversionData(Collections.singletonMap("media_source", "tiktok"));

        // signIn returned the same object that the server stores, so the server's update to the
        // account source shows in user as well.
        backend.idleUntil(() -> "tiktok".equals(UserManager.getInstance().getUserInfo().getAccount().getSource()));
        assertEquals("tiktok", user.getAsJsonObject("account").get("source").getAsString());
    }

    @Test
    public void attributionWithoutAUserStaysLocal() {
        AppsFlyerLib.getInstance().setConversionData(Collections.singletonMap("media_source", "tiktok"));
        assertEquals("tiktok", App.getInstance().mediaSource);
        assertNull(App.getInstance().sourceRepository);
    }
}
