/*
 * Handles the subscribe button. After DensityUtils.handleClick it needs a selected plan, tracks a
 * subscribe_submit_click event with the plan id and category, and then starts the Google sign-in
 * intent for a result using the activity's requestCode.
 */
package app.billing;

import android.view.View;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.purchase.PurchaseReporter;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import app.util.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscribeSubmitClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionActivity activity;

    public SubscribeSubmitClick(SubscriptionActivity subscriptionActivity) {
        super(1);
        this.activity = subscriptionActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        DensityUtils.handleClick(this.activity);
        SubscriptionBean subscriptionBean = this.activity.selectedBean;
        // With no plan selected, the click only runs handleClick and returns.
        if (subscriptionBean != null) {
            PurchaseReporter.SingletonHolder.instance.trackCategoryEvent("subscribe_submit_click", subscriptionBean.getId(), this.activity.categoryName);
            GoogleSignInClient signInClient = this.activity.googleSignInClient;
            if (signInClient != null) {
                SubscriptionActivity subscriptionActivity = this.activity;
                // The outcome comes back to the activity's onActivityResult with this requestCode.
                // If googleSignInClient is null, the event is still tracked but no sign-in starts.
                subscriptionActivity.startActivityForResult(signInClient.getSignInIntent(), subscriptionActivity.requestCode);
            }
        }
        return Unit.INSTANCE;
    }
}
