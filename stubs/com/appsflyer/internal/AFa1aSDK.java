/*
 * Stand-in for an AppsFlyer SDK internal under the name R8 left it (the SDK is a service that
 * stand-ins replace here; no served version has this member): reads the deep link of the app's launch
 * intents.
 */
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AFa1aSDK {
    /** The deep links of the intents handed in, oldest first. */
    public final List<Uri> deepLinks = new CopyOnWriteArrayList<>();

    /** Keeps the intent's deep link, if it has one. */
    public static void a(AFa1aSDK sdk, Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            sdk.deepLinks.add(intent.getData());
        }
    }
}
