/*
 * Click handler that calls DensityUtils.handleClick with the subscription activity and then opens
 * the privacy page through WebActivity; the clicked view is not used.
 */
package app.billing;

import android.view.View;

import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.web.WebActivity;

import app.util.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrivacyClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionActivity activity;

    /**
     * Arity 1 matches invoke's single View parameter.
     */
    public PrivacyClick(SubscriptionActivity subscriptionActivity) {
        super(1);
        this.activity = subscriptionActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        DensityUtils.handleClick(this.activity);
        WebActivity.openPrivacy(this.activity);
        return Unit.INSTANCE;
    }
}
