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

    public HomeItemClickLambda(HomeListAdapter homeListAdapter, Ref.ObjectRef<HomeListBean> ref, int i2) {
        super(1);
        this.adapter = homeListAdapter;
        this.bean = ref;
        this.position = i2;
    }

    @Override
    public Object invoke(Object o) {
        invoke((View) o);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        OnItemClickListener<HomeListBean> onItemClickListener;
        Intrinsics.checkNotNullParameter(view, "it");
        // The callback is read at click time, and a null callback ignores the click. Any
        // implementation other than HomeFeedItemListener makes the cast throw.
        onItemClickListener = this.adapter.itemCallback;
        // The bean comes from the shared ref when clicked, not when bound.
        if (onItemClickListener != null) {
            ((HomeFeedItemListener) onItemClickListener).onItemClick(this.bean.element, this.position);
        }
    }
}
