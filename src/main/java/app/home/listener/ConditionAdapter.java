/*
 * Binds a row of condition chips: each shows its name and selected state, and an arrow appears
 * only when the condition has a non-empty child list. Tapping the row sends the item and position
 * to the inherited item callback through ConditionClickListener. Tapping the arrow sends the item
 * to selectListener through DelegateClickListener.
 */
package app.home.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.knkelly.toolify.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.common.BaseListAdapter;
import app.ui.common.ResultCallback;
import app.util.DensityUtils;

public final class ConditionAdapter extends BaseListAdapter<HomeConditionBean.Condition> {
    /**
     * Receives the condition whose arrow was tapped; while it is null, arrow taps do nothing.
     */
    public ResultCallback<HomeConditionBean.Condition> selectListener;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ConditionViewHolder conditionHolder = (ConditionViewHolder) holder;
        Intrinsics.checkNotNullParameter(conditionHolder, "holder");
        // Only the first item gets the extra dp2px(15) leading gap; both branches set all four
        // sides so a recycled view loses its old padding.
        if (position == 0) {
            conditionHolder.itemView.setPadding(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(10), 0);
        }
        else {
            conditionHolder.itemView.setPadding(0, 0, DensityUtils.dp2px(10), 0);
        }
        final HomeConditionBean.Condition item = this.items.get(position);
        if (item == null) return;
        conditionHolder.titleText.setText(item.getName());
        // areEqual treats a null select flag as not selected, for both the title and the arrow.
        conditionHolder.titleText.setSelected(Intrinsics.areEqual(item.getSelect(), true));
        conditionHolder.moreImage.setSelected(Intrinsics.areEqual(item.getSelect(), true));
        conditionHolder.moreImage.setVisibility((item.getChild() == null || item.getChild().isEmpty()) ? View.GONE : View.VISIBLE);
        conditionHolder.itemView.setOnClickListener(new ConditionClickListener(this, item, position));
        conditionHolder.moreImage.setOnClickListener(new DelegateClickListener(this, item));
    } // end of onBindViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_home, parent, false);
        return new ConditionViewHolder(view);
    }
}
