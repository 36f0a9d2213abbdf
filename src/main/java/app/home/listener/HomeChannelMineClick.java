/*
 * Click callback, shaped as a Kotlin one-argument function, that opens MineActivity from a
 * HomeChannelFragment. A logged-out user is sent to LoginActivity instead. Otherwise screen
 * density is adapted for the fragment's context and the activity is started from the fragment's
 * host activity.
 */
package app.home.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import user.UserManager;
import app.util.DensityUtils;

import com.soltevik.toolify.ui.home.home.HomeChannelFragment;
import com.soltevik.toolify.ui.home.mine.MineActivity;
import com.soltevik.toolify.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HomeChannelMineClick extends Lambda implements Function1 {
    public final HomeChannelFragment fragment;

    public HomeChannelMineClick(HomeChannelFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * Generic Function1 entry: casts the argument to View, runs the typed overload and returns
     * Unit.
     */
    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        if (!UserManager.getInstance().isLogin()) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            LoginActivity.Companion.start(this.fragment.requireActivity(), 2, null);
            return;
        }
        // Density is adapted only on the logged-in path, whereas HomeChannelVipClick does it
        // before its login check.
        DensityUtils.adaptScreen(this.fragment.getContext());
        new MineActivity();
        Context context = this.fragment.requireActivity();
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(new Intent(context, MineActivity.class));
    }
}
