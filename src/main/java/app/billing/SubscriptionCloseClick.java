package app.billing;

import android.view.View;

import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import app.helper.DensityUtils;

public final class SubscriptionCloseClick extends y9.h_2 implements x9.l_2 {
    public final SubscriptionUpdateActivity this$0;

    public SubscriptionCloseClick(SubscriptionUpdateActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /**
     * Runs the shared click handling, then closes the subscription screen. The generic invoke
     * casts its argument to View.
     */
    public final void invoke(View it) {
        fa.e0_2.i(it, "it");
        DensityUtils.handleClick(this.this$0);
        this.this$0.finish();
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return o9.k_2.a;
    }
}
