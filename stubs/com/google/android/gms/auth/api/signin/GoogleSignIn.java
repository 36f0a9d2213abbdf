// Stand-in for Google Sign-In (a sign-in service, not rebuilt here). The account chooser is Google's UI,
// which doesn't exist here: the result Intent of a sign-in is made with resultOf (by a test or a run).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Status code of a sign-in that was cancelled or failed. */
    public static final int SIGN_IN_CANCELLED = 12501;
    private static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The result data of the account chooser when the user picks the account with this e-mail. */
    public static Intent resultOf(String email) {
        return new Intent().putExtra("email", email).putExtra("idToken", "id-token-" + email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("idToken"));
        return Task.forResult(lastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
