/*
 * Shared click handler for three adapters, chosen by the constructor that sets type. A
 * ConditionAdapter arrow tap goes to its selectListener. A SecondTypeAdapter row tap makes that
 * row the selection and redraws the list. A BannerAdapter tap is handed to BarInternals.invoke
 * with the view holder and the clicked view.
 */
package app.home.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.youth.banner.adapter.BannerAdapter;

import app.bottombar.BarInternals;
import kotlin.jvm.internal.Intrinsics;
import app.ui.common.ResultCallback;

public final class DelegateClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers runs
    public final int type;
    public final Object self;
    /**
     * A Condition for types 0 and 1, a RecyclerView.ViewHolder for type 2.
     */
    public final Object item;

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                {
                    ConditionAdapter adapter = (ConditionAdapter) self;
                    HomeConditionBean.Condition condition = (HomeConditionBean.Condition) this.item;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    ResultCallback<HomeConditionBean.Condition> selectListener = adapter.selectListener;
                    // Without a registered listener the arrow tap does nothing.
                    if (selectListener != null) {
                        selectListener.onResult(condition);
                    }
                    return;
                }
            case 1:
                {
                    SecondTypeAdapter adapter = (SecondTypeAdapter) self;
                    adapter.selectedCondition = (HomeConditionBean.Condition) this.item;
                    // Rebinding every row lets the old selection lose its highlight and the new
                    // one gain it, since each bind compares ids with selectedCondition.
                    adapter.notifyDataSetChanged();
                    return;
                }
            default:
                BarInternals.invoke(BannerAdapter.class, self, "lambda$onCreateViewHolder$1", this.item, it);
                return;
        }
    }

    public DelegateClickListener(BannerAdapter self, RecyclerView.ViewHolder item) {
        this.type = 2;
        this.self = self;
        this.item = item;
    }

    public DelegateClickListener(ConditionAdapter self, HomeConditionBean.Condition item) {
        this.type = 0;
        this.self = self;
        this.item = item;
    }

    public DelegateClickListener(SecondTypeAdapter self, HomeConditionBean.Condition item) {
        this.type = 1;
        this.self = self;
        this.item = item;
    }
}
