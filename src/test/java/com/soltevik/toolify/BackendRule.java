package com.soltevik.toolify;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import com.android.billingclient.api.BillingClient;

import app.common2.Preferences;
import c3.ApiClientBuilder;
import stack.ActivityStack;
import stubserver.BackendServer;

/**
 * Starts the backend stand-in on a free port for one test, clears the state that lives for the whole
 * run (preferences, where the session is; Play's purchases; the bus) and points the app's base-URL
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
        Preferences.putPref(ApiClientBuilder.BASE_URL_KEY, server.url());
    }

    @Override
    protected void after() {
        server.stop();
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
