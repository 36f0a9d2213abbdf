/*
 * Binds a single-choice list of conditions: the row whose id matches selectedCondition is drawn
 * selected, bold and on a highlight color, and all others are plain. A row tap goes through
 * DelegateClickListener, which stores that condition and refreshes the whole list.
 */
package app.home.listener;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.knkelly.toolify.R;

import app.ui.common.BaseListAdapter;

import java.util.Objects;

public class SecondTypeAdapter extends BaseListAdapter<HomeConditionBean.Condition> {
    /**
     * Null means no row is highlighted; matching is by id, so a different object with the same id
     * still counts as selected.
     */
    public HomeConditionBean.Condition selectedCondition;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        SecondTypeViewHolder secondTypeViewHolder = (SecondTypeViewHolder) holder;
        final HomeConditionBean.Condition condition = items.get(position);
        TextView tvName = (TextView) secondTypeViewHolder.findView(R.id.tv_name);
        tvName.setText(condition.getName());
        // Every branch sets the selected state, typeface and background so a recycled row drops an
        // earlier highlight.
        if (selectedCondition == null) {
            tvName.setSelected(false);
            tvName.setTypeface(Typeface.DEFAULT);
            tvName.setBackgroundColor(secondTypeViewHolder.context.getResources().getColor(R.color._171717));
        } else if (Objects.equals(condition.getId(), selectedCondition.getId())) {
            tvName.setSelected(true);
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
            tvName.setBackgroundColor(secondTypeViewHolder.context.getResources().getColor(R.color.cx_10_aaa2ff));
        } else {
            tvName.setSelected(false);
            tvName.setTypeface(Typeface.DEFAULT);
            tvName.setBackgroundColor(secondTypeViewHolder.context.getResources().getColor(R.color._171717));
        }
        holder.itemView.setOnClickListener(new DelegateClickListener(this, condition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_second_type, parent, false);
        return new SecondTypeViewHolder(view);
    }
}
