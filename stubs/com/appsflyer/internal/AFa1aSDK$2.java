/*
 * Stand-in for an AppsFlyer SDK internal under the name R8 left it (the SDK is a service that
 * stand-ins replace here; no served version has this member): a launch intent waiting to be handed to the
 * SDK.
 */
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

public final class AFa1aSDK$2 {
    private final AFa1aSDK sdk;
    private final Context context;
    private final Intent intent;

    public AFa1aSDK$2(AFa1aSDK sdk, Context context, Intent intent) {
        this.sdk = sdk;
        this.context = context;
        this.intent = intent;
    }

    /** Hands the waiting intent to the SDK. */
    public static void a(AFa1aSDK$2 pending) {
        AFa1aSDK.a(pending.sdk, pending.context, pending.intent);
    }
}
