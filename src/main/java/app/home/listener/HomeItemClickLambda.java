/*
 * Row click callback for the home list adapter. It forwards the row's HomeListBean and position to
 * the adapter's itemCallback, cast to HomeFeedItemListener, and does nothing when no callback is
 * set. The bean is read from the Ref at click time, so it is whatever the holder stored there
 * last.
 */
package app.home.listener;

import android.view.View;

import app.ui.common.OnItemClickListener;

import com.soltevik.toolify.entity.response.HomeListBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class HomeItemClickLambda extends Lambda implements Function1 {
    public final HomeListAdapter adapter;
    public final Ref.ObjectRef<HomeListBean> bean;
    public final int position;

    public HomeItemClickLambda(HomeListAdapter adapter, Ref.ObjectRef<HomeListBean> bean, int position) {
        super(1);
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        OnItemClickListener<HomeListBean> listener;
        Intrinsics.checkNotNullParameter(view, "it");
        // The callback is read on each click, so a listener set after binding is still used.
        listener = this.adapter.itemCallback;
        if (listener != null) {
            ((HomeFeedItemListener) listener).onItemClick(this.bean.element, this.position);
        }
    }
}
