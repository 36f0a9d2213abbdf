// Stand-in for Google Sign-In (a sign-in service, not rebuilt here): starts the account chooser.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The account chooser; its result carries the chosen account (see GoogleSignIn.resultOf). */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
