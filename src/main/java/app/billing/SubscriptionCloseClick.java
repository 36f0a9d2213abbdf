/*
 * Close-button handler for SubscriptionUpdateActivity. The generic invoke casts its argument to a
 * View and calls the typed invoke, which runs the shared click helper and then finishes the
 * activity.
 */
package app.billing;

import android.view.View;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import app.util.DensityUtils;

public final class SubscriptionCloseClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SubscriptionUpdateActivity activity;

    public SubscriptionCloseClick(SubscriptionUpdateActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void invoke(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        DensityUtils.handleClick(this.activity);
        this.activity.finish();
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return kotlin.Unit.INSTANCE;
    }
}
