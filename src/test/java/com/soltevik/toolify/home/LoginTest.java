/*
 * Tests `LoginActivity` with the Google sign-in shadow and the fake backend. `open` starts the
 * page with an `entryType` and a `homeExtra` URI and requires that it immediately launches the
 * Google sign-in intent for a result, which it keeps as `chooser`. Each test then feeds a result
 * back through `receiveResult` and checks the login state, the server's user record, and whether
 * the page finishes or goes home.
 */
package com.soltevik.toolify.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.ui.home.HomeActivity;
import com.soltevik.toolify.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private LoginActivity login;
    private Intent chooser;

    private void open(int entryType, Uri homeExtra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("entryType", entryType).putExtra("homeExtra", homeExtra);
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The page must request sign-in during setup; `getNextStartedActivityForResult` removes
        // that request, so a later one can be read fresh.
        chooser = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, chooser.getAction());
    }

    @Test
    public void signInLogsTheUserIn() throws Exception {
        open(2, null);
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, GoogleSignIn.resultOf("ann@example.com"));
        // The activity finishes only after the backend login completes, so the wait also covers
        // the server call.
        backend.idleUntil(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        // The id `UserManager` now reports is the key of the server's user record, which must hold
        // the signed-in email.
        assertEquals("ann@example.com", backend.server.users.get(UserManager.getInstance().getUserId())
                .getAsJsonObject("account").get("email").getAsString());
    }

    @Test
    public void failedSignInLeavesTheUserLoggedOut() {
        open(2, null);
        // A cancelled sign-in finishes the page at once, with no backend wait, and leaves the user
        // logged out.
        shadowOf(login).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void auditShowsThePageWhoseButtonSignsInAndGoesHomeForEntryType1() throws Exception {
        // With audit enabled in the config, the page shows its own content instead of closing on a
        // cancelled sign-in.
        backend.server.data.getAsJsonObject("config").getAsJsonObject("audit").addProperty("enable", true);
        open(1, Uri.parse("toolify://mine"));
        backend.idleUntil(() -> login.binding.root.getVisibility() == View.VISIBLE);
        // Cancelling while the audit page is visible must keep the activity open.
        shadowOf(login).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        // The page's login button launches a new sign-in request, so `chooser` is replaced before
        // the result is sent.
        login.binding.tvLogin.performClick();
        chooser = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, GoogleSignIn.resultOf("ann@example.com"));
        backend.idleUntil(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // For entry type 1 the `homeExtra` URI becomes the data of the home intent.
        assertEquals("toolify://mine", home.getDataString());
        assertTrue(login.isFinishing());
    }
}
