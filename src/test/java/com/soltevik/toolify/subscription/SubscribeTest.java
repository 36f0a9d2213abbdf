/*
 * Drives the purchase flow of `SubscriptionActivity` with a fake `BillingClient`. Its static
 * `nextPurchase` flag decides whether the flow yields a purchase, and its static `purchases` list
 * records each purchase made. `subscribe` waits for three priced plans, clears any opening dialog,
 * picks a row, submits and answers the Google sign-in request. The tests then check a verified
 * monthly purchase, an unpaid flow and a failed server verification.
 */
package com.soltevik.toolify.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the page, waits for the priced plans, picks the one at position, submits and signs in. */
    private SubscriptionActivity subscribe(int position) throws Exception {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The list can hold three rows before their prices are filled, so both the size and the
        // last row's price are checked.
        backend.idleUntil(() -> activity.adapter.getData().size() == 3 && !activity.adapter.getData().get(2).getFormattedPrice().isEmpty());
        // A dialog shown on opening, such as the discount offer for signed-in users, is closed
        // before the plan clicks.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        RecyclerView list = activity.findViewById(R.id.rv_subscription);
        list.getChildAt(position).performClick();
        activity.findViewById(R.id.tv_subscribe).performClick();
        // Submitting asks for Google sign-in for a result, which is answered as successful here.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, GoogleSignIn.resultOf("a@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPaidSubscriptionIsVerifiedAndClosesThePage() throws Exception {
        backend.signIn(false);
        // Makes the fake billing flow return a purchase for the next launch.
        BillingClient.nextPurchase = true;
        SubscriptionActivity activity = subscribe(1);
        // Row 1 maps to the `pro-monthly` base plan, and the purchase's account id field carries
        // the signed-in user id 10001.
        JsonObject purchase = JsonParser.parseString(BillingClient.purchases.get(0).getOriginalJson()).getAsJsonObject();
        assertEquals("pro-monthly", purchase.get("basePlanId").getAsString());
        assertEquals("10001", purchase.get("obfuscatedAccountId").getAsString());
        // Moving the clock forward lets tasks posted with a delay run before waiting for the page
        // to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        backend.idleUntil(activity::isFinishing);
        assertTrue(UserManager.getInstance().getVipInfo().isViping());
        assertEquals("pro-monthly", UserManager.getInstance().getVipInfo().getSubscriptionCode());
    }

    @Test
    public void anUnpaidFlowLeavesThePageOpenAndTheUserWithoutVip() throws Exception {
        backend.signIn(false);
        // Without `nextPurchase` the flow produces no purchase, so nothing is recorded, the page
        // stays open and the user gets no VIP info.
        SubscriptionActivity activity = subscribe(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(BillingClient.purchases.isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals(null, UserManager.getInstance().getVipInfo());
    }

    @Test
    public void aFailedVerificationShowsTheTipsDialog() throws Exception {
        backend.signIn(false);
        // Deleting the user's server record makes the backend verification of the purchase fail.
        backend.server.users.remove("10001");
        BillingClient.nextPurchase = true;
        SubscriptionActivity activity = subscribe(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.ConfirmDialog);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // The failure is reported through a `ConfirmDialog` titled with the `subscription_tips`
        // string, and the page stays open.
        assertEquals(activity.getString(R.string.subscription_tips), title.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
