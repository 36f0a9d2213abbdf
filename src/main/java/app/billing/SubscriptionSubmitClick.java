package app.billing;

import android.view.View;

import app.adapter.SubscriptionAdapter;
import app.helper.DensityUtils;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import java.util.Objects;

public final class SubscriptionSubmitClick extends y9.h_2 implements x9.l_2 {
    public final SubscriptionUpdateActivity this$0;

    public SubscriptionSubmitClick(SubscriptionUpdateActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /**
     * This goes on to sign-in only if at least one plan in the adapter is clickable. With no
     * adapter, no data or nothing clickable, it shows the subscribe dialog.
     */
    public final void invoke(View it) {
        fa.e0_2.i(it, "it");
        DensityUtils.handleClick(this.this$0);
        final SubscriptionUpdateActivity activity = this.this$0;
        final x9.a_2 next = new SubscriptionSubmitNext(this.this$0);
        Objects.requireNonNull(activity);
        fa.e0_2.i(next, "next");
        SubscriptionAdapter subscriptionAdapter = activity.subscriptionAdapter;
        boolean hasClickable = false;
        if (subscriptionAdapter != null) {
            Iterable data = subscriptionAdapter.data;
            if (data != null) {
                // The loop scans every item without stopping early; only whether any item is
                // clickable matters.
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
    public Object invoke(Object obj) {
        invoke((View) obj);
        return o9.k_2.a;
    }
}
