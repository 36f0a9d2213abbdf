/*
 * Tests `SubscriptionUpdateActivity` for a user already subscribed to the weekly plan, set up
 * before each test. `open` waits until all three plans carry prices. `upgrade` switches to the
 * preselected plan, answers the sign-in request, waits for the monthly purchase and for the page
 * to close, and returns that purchase's JSON. The tests check which plans are enabled and
 * selected, the terms and policy links, and whether the new purchase links to an earlier purchase
 * token.
 */
package com.soltevik.toolify.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.entity.response.VIPInfo;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.GsonHolder;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionUpdateTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** A weekly subscriber: signed in, VIP on the weekly plan. */
    @Before
    public void weeklySubscriber() {
        backend.signIn(true);
        // The VIP info is parsed with the app's own Gson, so these JSON keys must match the names
        // `VIPInfo` is read from. Only the local user state is set; the page reads the weekly plan
        // from it.
        UserManager.getInstance().setVipInfo(GsonHolder.createGson().fromJson("{\"viping\":true,\"subscriptionCode\":\"pro-weekly\",\"vipStatus\":1}", VIPInfo.class));
    }

    private SubscriptionUpdateActivity open() throws Exception {
        SubscriptionUpdateActivity activity = Robolectric.buildActivity(SubscriptionUpdateActivity.class).setup().get();
        // The same wait as on the subscription page: three rows are not enough until the last one
        // has a formatted price.
        backend.idleUntil(() -> activity.subscriptions.size() == 3 && !activity.subscriptions.get(2).getFormattedPrice().isEmpty());
        return activity;
    }

    /** Switches to the preselected plan with a purchase Play lets through; returns the new purchase. */
    private JsonObject upgrade() throws Exception {
        BillingClient.nextPurchase = true;
        SubscriptionUpdateActivity activity = open();
        activity.findViewById(R.id.tv_switch).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, GoogleSignIn.resultOf("a@example.com"));
        // The last recorded purchase is checked, because a test may have seeded an older one into
        // the same list.
        backend.idleUntil(() -> BillingClient.purchases.size() > 0 && BillingClient.purchases.get(BillingClient.purchases.size() - 1).getOriginalJson().contains("pro-monthly"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        backend.idleUntil(activity::isFinishing);
        // After the page finishes, the local VIP info must already name the monthly plan.
        assertEquals("pro-monthly", UserManager.getInstance().getVipInfo().getSubscriptionCode());
        List<Purchase> purchases = BillingClient.purchases;
        return JsonParser.parseString(purchases.get(purchases.size() - 1).getOriginalJson()).getAsJsonObject();
    }

    @Test
    public void theCurrentPlanIsDisabledAndTheNextPreselected() throws Exception {
        SubscriptionUpdateActivity activity = open();
        List<SubscriptionBean> plans = activity.subscriptions;
        // Plan 0 is the current weekly plan and cannot be clicked. Plan 1 is clickable and
        // preselected, plan 2 is not selected, and `selectedSubscription` matches plan 1.
        assertFalse(plans.get(0).isClick());
        assertTrue(plans.get(1).isClick() && plans.get(1).isSelect());
        assertFalse(plans.get(2).isSelect());
        assertEquals("pro-monthly", activity.selectedSubscription.getId());

        activity.findViewById(R.id.tv_terms).performClick();
        // The terms and policy links pass their string-resource URLs as the `url` extra of the
        // started activity.
        assertEquals(activity.getString(R.string.url_terms), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.tv_policy).performClick();
        assertEquals(activity.getString(R.string.url_policy), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anUpgradeReplacesTheSubscriptionOfTheOldPurchaseToken() throws Exception {
        // Seeds an acknowledged weekly purchase for account 10001 with the token `old-token`,
        // using an empty signature.
        BillingClient.purchases.add(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"toolify_ai_pro\",\"purchaseToken\":\"old-token\","
                + "\"basePlanId\":\"pro-weekly\",\"obfuscatedAccountId\":\"10001\",\"acknowledged\":true}", ""));
        // When an earlier purchase exists, the upgrade's purchase must reference its token as
        // `linkedPurchaseToken`.
        assertEquals("old-token", upgrade().get("linkedPurchaseToken").getAsString());
    }

    @Test
    public void withoutAnEarlierPurchaseTheUpgradeIsANewSubscription() throws Exception {
        // With no earlier purchase recorded, the new purchase carries no `linkedPurchaseToken`
        // field.
        assertFalse(upgrade().has("linkedPurchaseToken"));
    }
}
