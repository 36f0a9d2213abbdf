/*
 * One click handler class serving two adapters: type records which constructor built it, and
 * onClick branches on it. Type 0 forwards a condition row tap to the ConditionAdapter's item
 * callback. Type 1 hands a BannerAdapter tap to BarInternals.invoke with a method name and its
 * arguments.
 */
package app.home.listener;

import android.view.View;

import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.youth.banner.adapter.BannerAdapter;

import app.bottombar.BarInternals;
import kotlin.jvm.internal.Intrinsics;
import app.ui.common.BaseListAdapter;
import app.ui.common.OnItemClickListener;

public final class ConditionClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers runs
    public final int type;
    /**
     * The adapter that bound the row, cast back to its real type inside onClick according to type.
     */
    public final Object self;
    public final Object item;
    /**
     * Position captured at bind time and passed on unchanged with the click.
     */
    public final int position;

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                {
                    BaseListAdapter adapter = (ConditionAdapter) this.self;
                    HomeConditionBean.Condition condition = (HomeConditionBean.Condition) item;
                    int position = this.position;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    // With no callback registered the tap is ignored.
                    OnItemClickListener itemListener = adapter.itemCallback;
                    if (itemListener != null) {
                        ((HomeFeedItemListener) itemListener).onItemClick(condition, position);
                    }
                    return;
                }
            default:
                BarInternals.invoke(BannerAdapter.class, this.self, "lambda$onBindViewHolder$0", item, this.position, it);
                return;
        }
    }

    public ConditionClickListener(BannerAdapter self, Object item, int position) {
        this.type = 1;
        this.self = self;
        this.item = item;
        this.position = position;
    }

    public ConditionClickListener(ConditionAdapter self, HomeConditionBean.Condition item, int position) {
        this.type = 0;
        this.self = self;
        this.item = item;
        this.position = position;
    }
}
