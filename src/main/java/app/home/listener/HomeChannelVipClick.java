/*
 * Click callback that opens a subscription screen from a HomeChannelFragment after refreshing the
 * user's VIP status. A logged-out user goes to LoginActivity. For a logged-in user, a VIP info
 * request is sent through the fragment's loadState. When the response arrives, VipCheckCallback
 * caches it in UserManager and then starts SubscriptionUpdateActivity for an active VIP, or
 * SubscriptionActivity for anyone else. A request error is shown as a toast with the server
 * message.
 */
package app.home.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import network.ResultCallback;
import app.common.AppUtils;
import app.common.ToastUtils;
import user.UserManager;
import app.util.DensityUtils;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.VIPInfo;
import com.soltevik.toolify.ui.home.home.HomeChannelFragment;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HomeChannelVipClick extends Lambda implements Function1 {
    public final HomeChannelFragment fragment;

    public HomeChannelVipClick(HomeChannelFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Density is adapted before the login check, so it happens on both paths.
        DensityUtils.adaptScreen(this.fragment.getContext());
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.Companion.start(this.fragment.requireActivity(), 2, null);
            return;
        }
        HomeChannelFragment fragment = this.fragment;
        // Which screen opens is decided in VipCheckCallback once the response arrives, not here.
        fragment.loadState.requestVipInfo(AppUtils.getProChannel(fragment.requireActivity()), new VipCheckCallback(this.fragment));
    }

    /**
     * Result handler for the VIP request; it keeps the fragment so it can show toasts and start
     * activities from it.
     */
    public static final class VipCheckCallback extends ResultCallback {
        public final HomeChannelFragment fragment;

        public VipCheckCallback(HomeChannelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(String msg, int code) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            ToastUtils.showToast(this.fragment.getContext(), msg);
        }

        @Override
        public void onSuccess(Object response) {
            BaseResponseBean baseResponseBean = (BaseResponseBean) response;
            Intrinsics.checkNotNullParameter(baseResponseBean, "loginBeanBaseResponseBean");
            VIPInfo vipInfo = (VIPInfo) baseResponseBean.getData();
            // The new VIP info, null included, is cached before the branch, so later checks such
            // as feed paging see it.
            UserManager.getInstance().setVipInfo(vipInfo);
            // Null info counts as not a VIP and leads to SubscriptionActivity.
            if (vipInfo != null && vipInfo.isViping()) {
                new SubscriptionUpdateActivity();
                Context context = this.fragment.requireActivity();
                String simpleName = VipCheckCallback.class.getSimpleName();
                Boolean trueFlag = Boolean.TRUE;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(simpleName, "source");
                Intent intent = new Intent(context, SubscriptionUpdateActivity.class);
                // These extras carry the same three values that the else branch passes to
                // SubscriptionActivity.start: the source name, TRUE and a null category.
                intent.putExtra("source", simpleName);
                intent.putExtra("isPriching", trueFlag);
                intent.putExtra("categoryName", (String) null);
                context.startActivity(intent);
            } else {
                SubscriptionActivity.start(this.fragment.requireActivity(), VipCheckCallback.class.getSimpleName(), Boolean.TRUE, null);
            }
        }
    }
}
