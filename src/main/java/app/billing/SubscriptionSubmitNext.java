/*
 * Continuation run by SubscriptionUpdateActivity's submit handler once a clickable plan exists. It
 * starts Google sign-in for a result under signInRequestCode, but only when the selected plan is
 * itself clickable and a sign-in client is present. Just before starting sign-in, it reports
 * subscribe_submit_click with the plan id.
 */
package app.billing;

import android.content.Intent;

import app.purchase.PurchaseReporter;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

public final class SubscriptionSubmitNext extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SubscriptionUpdateActivity activity;

    public SubscriptionSubmitNext(SubscriptionUpdateActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final void launchSignIn() {
        final SubscriptionBean selected = this.activity.selectedSubscription;
        // A clickable plan elsewhere in the list is not enough: with no selected plan, or a
        // non-clickable one, nothing happens.
        if (selected != null && selected.isClick()) {
            GoogleSignInClient googleSignInClient = this.activity.googleSignInClient;
            if (googleSignInClient != null) {
                Intent signIn = googleSignInClient.getSignInIntent();
                final SubscriptionUpdateActivity activity = this.activity;
                PurchaseReporter reporter = PurchaseReporter.SingletonHolder.instance;
                final SubscriptionBean current = activity.selectedSubscription;
                reporter.trackCategoryEvent("subscribe_submit_click", current != null ? current.getId() : null, "");
                activity.startActivityForResult(signIn, activity.signInRequestCode);
            }
        }
    }

    @Override
    public Object invoke() {
        launchSignIn();
        return kotlin.Unit.INSTANCE;
    }
}
