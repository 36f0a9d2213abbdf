/*
 * Click callback that shows an AppDetailDialog for one home list row, built from the row view's
 * context, a one-based position and the row's HomeListBean, with the shared detail listener from
 * CommonListeners.
 */
package app.home.listener;

import android.content.Context;
import android.view.View;

import app.common.CommonListeners;
import app.dialog.AppDetailDialog;

import com.soltevik.toolify.entity.response.HomeListBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class HomeItemInfoClick extends Lambda implements Function1 {
    public final Ref.ObjectRef<HomeListBean> bean;
    public final HomeListViewHolder holder;
    public final int position;

    public HomeItemInfoClick(HomeListViewHolder holder, int position, Ref.ObjectRef<HomeListBean> bean) {
        super(1);
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    public static void acceptBean(HomeListBean homeListBean) {
        ignoreBean(homeListBean);
    }

    private static final void ignoreBean(HomeListBean homeListBean) {
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        int position = this.position;
        // The bean is taken from the Ref when clicked, so it matches the holder's latest binding.
        HomeListBean element = this.bean.element;
        // position is zero-based, so the first row (0) is passed to the dialog as 1.
        AppDetailDialog appDetailDialog = new AppDetailDialog(context, position + 1, element);
        // The listener is set before show() so it is in place from the dialog's first display.
        appDetailDialog.selectionListener = CommonListeners.DETAIL_LISTENER;
        appDetailDialog.show();
    }
}
