/*
 * Click callback on a home list row that opens SubscriptionActivity with source "HomeActivity" and
 * a TRUE flag, or sends a logged-out user to LoginActivity; both use the holder's context.
 */
package app.home.listener;

import android.content.Context;
import android.view.View;

import user.UserManager;

import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HomeSubscribeClick extends Lambda implements Function1 {
    public final HomeListViewHolder holder;

    public HomeSubscribeClick(HomeListViewHolder viewHolder) {
        super(1);
        this.holder = viewHolder;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.Companion.start(this.holder.context, 2, null);
            return;
        }
        new SubscriptionActivity();
        Context context = this.holder.context;
        Intrinsics.checkNotNullExpressionValue(context, "holder.context");
        // No VIP info is fetched here, unlike in HomeChannelVipClick, so a current VIP also lands
        // on SubscriptionActivity rather than SubscriptionUpdateActivity.
        SubscriptionActivity.Companion.start(context, "HomeActivity", Boolean.TRUE, null);
    }
}
