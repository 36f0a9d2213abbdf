/*
 * Stand-in for an AppsFlyer SDK internal under the name R8 left it (the SDK is a service that
 * stand-ins replace here; no served version has this member): takes the app's launch intents, whose
 * deep links the SDK's service would handle.
 */
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

public class AFa1aSDK {
    /** The SDK's service is not reached here: nothing more is done with the intent. */
    public static void a(AFa1aSDK sdk, Context context, Intent intent) {
    }
}
