/*
 * Drives BuyActivity through Robolectric against the backend server that BackendRule starts, with
 * user 10001 signed in as a non-VIP. The buy helper opens the screen, waits for prices, picks
 * goods, submits and answers the sign-in screen. BillingClient.nextPurchase then decides whether
 * the Play flow yields a purchase. The tests follow a server order to a paid and reported
 * purchase, to a failed verification that asks the user to check again, and to a flow that ends
 * without a purchase.
 */
package com.soltevik.toolify.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ConfirmDialog;
import app.purchase.PurchaseReporter;
import com.soltevik.toolify.greenDao.db.DataManager;
import com.soltevik.toolify.entity.UserRecharge;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn(false);
    }

    /** Opens the buy screen, picks the goods at the position once prices are shown, submits and signs in. */
    private BuyActivity buy(int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("source", "SubscriptionUpdateActivity").putExtra("isPriching", true);
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // idleFor advances the looper clock as well as running posted work, so delayed steps run
        // too; the card counts as ready only once it is laid out and its price text is non-empty.
        backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(position);
            return card != null && ((TextView) card.itemView.findViewById(R.id.tv_price)).length() > 0;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting starts an activity for a result; answering it with RESULT_OK and a sign-in
        // result lets the buy carry on.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, GoogleSignIn.resultOf("buyer@example.com"));
        return activity;
    }

    /**
     * Collects the logged AppsFlyer events with the given name, in logging order; each event is a
     * map of its parameters, with "event" holding the name.
     */
    private static List<Map<String, Object>> events(String name) {
        return AppsFlyerLib.getInstance().events.stream().filter(e -> e.get("event").equals(name)).collect(Collectors.toList());
    }

    @Test
    public void buysGoodsWithTheServerOrderAndReportsItOnce() throws Exception {
        BillingClient.nextPurchase = true;
        // Position 1 is the credits_600 goods, priced $4.99.
        BuyActivity activity = buy(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View card = ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("$", ((TextView) card.findViewById(R.id.tv_price_symbol)).getText().toString());
        assertEquals("4.99", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        // Waits for the server to hold the created order and for the screen to reach its restoring
        // state.
        backend.idleUntil(() -> !backend.server.orders.orders.isEmpty() && activity.isRestoring);
        JsonObject order = backend.server.orders.orders.values().iterator().next();
        assertEquals("credits_600", order.get("productCode").getAsString());
        Purchase purchase = BillingClient.purchases.get(BillingClient.purchases.size() - 1);
        // The Play purchase carries the server order's id in its account-id field, which ties the
        // purchase to that order.
        assertEquals(order.get("id").getAsString(), JsonParser.parseString(purchase.getOriginalJson()).getAsJsonObject().get("obfuscatedAccountId").getAsString());

        // Two seconds of looper time lets the screen's delayed work run before the report is
        // awaited; after the report the activity is finishing and the server has marked the order
        // paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        backend.idleUntil(() -> !events("af_purchase").isEmpty());
        assertTrue(activity.isFinishing());
        Map<String, Object> reported = events("af_purchase").get(0);
        assertEquals(purchase.getOrderId(), reported.get("af_order_id"));
        assertEquals("credits_600", reported.get("planCode"));
        assertEquals(4.99f, (Float) reported.get("af_revenue"), 0.001f);
        assertEquals("paid", order.get("status").getAsString());

        // without the local row (another install) the server knows the order as paid already
        DataManager.instance.getDaoSession().deleteAll(UserRecharge.class);
        // With no local row, a report for the same order id is checked against the server. The
        // plan event is logged again, making 2, but af_purchase stays at 1 because the server
        // already knows the order as paid.
        PurchaseReporter.SingletonHolder.instance.reportPurchase(false, "credits_600", purchase.getOrderId(), 4.99f, "USD", "s", "c");
        Thread.sleep(500); // the server's check, which must log nothing
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events("purchase_success_plan_credits_600").size());
        assertEquals(1, events("af_purchase").size());
        // a new visit starts with the backend's flagged goods, not the last pick
        assertEquals("credits_100", Robolectric.setupActivity(BuyActivity.class).selectedSubscription.getId());
    }

    @Test
    public void failedVerificationAsksToCheckAgain() throws Exception {
        BillingClient.nextPurchase = true;
        // Position 2 is the credits_1300 goods, as the final planCode check shows.
        BuyActivity activity = buy(2);
        backend.idleUntil(() -> !backend.server.orders.orders.isEmpty());
        // Removing the user makes the server reject the session, so verification fails and a
        // ConfirmDialog appears, while the activity stays open and nothing is reported.
        JsonObject user = backend.server.users.remove("10001"); // the server no longer knows the session
        backend.idleUntil(() -> activity.isRestoring);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertFalse(activity.isFinishing());
        assertTrue(events("af_purchase").isEmpty());

        // With the user back, confirming the dialog runs the check again, which now passes: the
        // purchase is reported and the screen finishes.
        backend.server.users.put("10001", user);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        backend.idleUntil(() -> !events("af_purchase").isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("credits_1300", events("af_purchase").get(0).get("planCode"));
    }

    @Test
    public void unpaidFlowLeavesTheOrderUnpaid() throws Exception {
        // nextPurchase is still false from BackendRule, so the flow for position 0 ends without a
        // purchase.
        BuyActivity activity = buy(0);
        backend.idleUntil(() -> !backend.server.orders.orders.isEmpty());
        // The sleep gives the background replies time to arrive; the idle and three seconds of
        // looper time then let the screen handle them.
        Thread.sleep(500); // the order's reply, then Play's answer to the flow
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String orderId = backend.server.orders.orders.keySet().iterator().next();
        assertFalse(BillingClient.purchases.stream().anyMatch(p -> p.getOriginalJson().contains(orderId)));
        assertFalse(activity.isFinishing());
        assertFalse(activity.isRestoring);
        assertTrue(events("af_purchase").isEmpty());
        assertEquals("unpaid", backend.server.orders.orders.get(orderId).get("status").getAsString());
    }
}
