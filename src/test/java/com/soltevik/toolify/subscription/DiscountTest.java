/*
 * Checks the discount offer on the subscription page for a signed-in user. The `DiscountDialog`
 * that appears shows a dollar symbol and a 2.00 amount. Tapping it puts the discount tag on the
 * first plan row, and after ten minutes of simulated time the adapter has no selected plan.
 */
package com.soltevik.toolify.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.dialog.DiscountDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anAcceptedDiscountShowsOnThePlansUntilItsTimeIsUp() throws Exception {
        backend.signIn(false);
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DiscountDialog);
        // Runs pending main-looper tasks before the dialog's views are read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("$", ((TextView) dialog.findViewById(R.id.tv_discount_symbol)).getText().toString());
        assertEquals("2.00", ((TextView) dialog.findViewById(R.id.tv_discount)).getText().toString());

        // Tapping the dialog's image accepts the discount.
        dialog.findViewById(R.id.iv_discount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_subscription);
        // Row 0 is the first plan; its tag must read the discount string formatted with "$2.00".
        TextView tag = list.getChildAt(0).findViewById(R.id.tv_price_tag);
        assertEquals(activity.getString(R.string.subscription_discount, "$2.00"), tag.getText().toString());

        // Advancing the simulated clock ten minutes runs every task delayed by up to that long.
        // Once the offer's time is up, `selectedBean` is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(activity.adapter.selectedBean);
    }
}
