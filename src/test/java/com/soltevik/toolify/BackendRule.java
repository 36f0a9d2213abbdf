package com.soltevik.toolify;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevik.toolify.entity.response.UserInfo;

import app.common.GsonHolder;
import app.purchase.PurchaseReporter;

import app.common.Preferences;
import network.ApiClientBuilder;
import stack.ActivityStack;
import stubserver.BackendServer;
import user.UserManager;

/**
 * Starts the backend stand-in on a free port for one test, clears the state that lives for the whole
 * run (preferences, where the session is; Play's purchases; the bus; logged events; the reporter's client) and points the app's base-URL
 * setting at the server.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        // The app and the stand-ins keep static state for the whole test run: start each test clean.
        Preferences.prefs.edit().clear().commit();
        BillingClient.purchases.clear();
        BillingClient.nextPurchase = false;
        ActivityStack.listeners.clear();
        AppsFlyerLib.getInstance().events.clear();
        PurchaseReporter.SingletonHolder.instance.repository = null; // its backend client must reach this test's server
        Preferences.putPref(ApiClientBuilder.BASE_URL_KEY, server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs user 10001 in, known to the backend; returns the backend's record of the user. */
    public JsonObject signIn(boolean vip) {
        JsonObject user = JsonParser.parseString("{userId:'10001',account:{email:'ann@example.com',source:''},vip:{viping:" + vip + "}}").getAsJsonObject();
        server.users.put("10001", user);
        UserManager.getInstance().setUserInfo(GsonHolder.createGson().fromJson(user, UserInfo.class));
        return user;
    }

    /** Runs the main looper until the condition holds (replies arrive from a background thread). */
    public void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
