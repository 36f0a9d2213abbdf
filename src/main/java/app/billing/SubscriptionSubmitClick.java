/*
 * Handles the submit button in SubscriptionUpdateActivity. It scans the adapter's data for any
 * plan whose isClick flag is set. If one exists, it runs SubscriptionSubmitNext, which may start
 * sign-in; otherwise it shows the subscribe dialog.
 */
package app.billing;

import android.view.View;

import app.util.DensityUtils;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import java.util.Objects;

public final class SubscriptionSubmitClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SubscriptionUpdateActivity activity;

    public SubscriptionSubmitClick(SubscriptionUpdateActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void invoke(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        DensityUtils.handleClick(this.activity);
        final SubscriptionUpdateActivity activity = this.activity;
        final kotlin.jvm.functions.Function0 next = new SubscriptionSubmitNext(this.activity);
        Objects.requireNonNull(activity);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(next, "next");
        // A null adapter or null data counts as having no clickable plan, so the dialog is shown;
        // for example, plans flagged false, false, true make hasClickable true.
        SubscriptionGoodAdapter subscriptionAdapter = activity.subscriptionAdapter;
        boolean hasClickable = false;
        if (subscriptionAdapter != null) {
            Iterable data = subscriptionAdapter.getData();
            if (data != null) {
                // The loop does not stop at the first match; the result depends only on whether
                // any flag is true.
                for (SubscriptionBean bean : (Iterable<SubscriptionBean>) data) {
                    if (bean.isClick()) {
                        hasClickable = true;
                    }
                }
            }
        }
        if (hasClickable) {
            next.invoke();
        } else {
            activity.showSubscribeDialog();
        }
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return kotlin.Unit.INSTANCE;
    }
}
