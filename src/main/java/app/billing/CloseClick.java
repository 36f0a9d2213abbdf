/*
 * Click handler that calls DensityUtils.handleClick with the subscription activity and then
 * finishes that activity; the clicked view is ignored.
 */
package app.billing;

import android.view.View;

import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.util.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionActivity activity;

    public CloseClick(SubscriptionActivity subscriptionActivity) {
        // Arity 1 matches invoke's single View parameter.
        super(1);
        this.activity = subscriptionActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        DensityUtils.handleClick(this.activity);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
