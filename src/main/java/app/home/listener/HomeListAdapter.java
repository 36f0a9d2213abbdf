package app.home.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.toolify.entity.response.HomeListBean;
import com.knkelly.toolify.R;

import kotlin.jvm.internal.Intrinsics;
import app.common.ClickUtils;
import app.ui.common.BaseListAdapter;
import kotlin.jvm.internal.Ref;

/**
 * Binds ranked rows. Each row shows either the VIP prompt or the content block, toggled by the
 * item's isVipView flag.
 */
public final class HomeListAdapter extends BaseListAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeListViewHolder holder1 = (HomeListViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder1, "holder");
        // Positions 0 to 2 show a fixed image with empty text. Later rows clear the image and show
        // a 1-based rank, so position 3 shows "4".
        switch (position) {
            case 0:
                holder1.indexImage.setImageResource(R.mipmap.ic_index_1);
                holder1.indexText.setText("");
                break;
            case 1:
                holder1.indexImage.setImageResource(R.mipmap.ic_index_2);
                holder1.indexText.setText("");
                break;
            case 2:
                holder1.indexImage.setImageResource(R.mipmap.ic_index_3);
                holder1.indexText.setText("");
                break;
            default:
                // Resource 0 clears any image left on a recycled holder from a top-three row.
                holder1.indexImage.setImageResource(0);
                holder1.indexText.setText(String.valueOf(position + 1));
                break;
        }

        // The item goes into a holder object so the click handlers below can read it.
        final Ref.ObjectRef obj = new Ref.ObjectRef();
        obj.element = this.items.get(position);
        if (obj.element != null) {
            if (Intrinsics.areEqual(((HomeListBean) obj.element).isVipView(), true)) {
                holder1.vipLayout.setVisibility(View.VISIBLE);
                holder1.contentLayout.setVisibility(View.GONE);
                // VIP rows wire only the VIP prompt's click.
                ClickUtils.setDebouncedClickListener(holder1.vipLayout, new HomeSubscribeClick(holder1));
                return;
            }

            holder1.vipLayout.setVisibility(View.GONE);
            holder1.contentLayout.setVisibility(View.VISIBLE);

            holder1.toolsText.setText(((HomeListBean) obj.element).getName());
            holder1.monthlyText.setText(((HomeListBean) obj.element).monthVisitedCountFormat());
            // A null growth counts as not growing. The image is selected only when growth is above
            // 0.
            holder1.growthImage.setSelected(((HomeListBean) obj.element).getGrowth() != null ? ((HomeListBean) obj.element).getGrowth()
                    > 0.0F : false);
            holder1.growthText.setText(((HomeListBean) obj.element).growthFormat());

            RelativeLayout upvoteLayout = holder1.upvoteLayout;
            Intrinsics.checkNotNullExpressionValue(upvoteLayout, "holder.rlUpvote");
            ClickUtils.setDebouncedClickListener(upvoteLayout, new HomeItemInfoClick(holder1, position, obj));
        }

        // This is also reached when the item is null, so the content and VIP clicks are always set
        // for non-VIP rows.
        LinearLayout contentLayout = holder1.contentLayout;
        Intrinsics.checkNotNullExpressionValue(contentLayout, "holder.llLayout");
        ClickUtils.setDebouncedClickListener(contentLayout, new HomeItemClickLambda(this, obj, position));

        RelativeLayout vipLayout = holder1.vipLayout;
        Intrinsics.checkNotNullExpressionValue(vipLayout, "holder.rlVip");
        ClickUtils.setDebouncedClickListener(vipLayout, new HomeSubscribeClick(holder1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed only for layout params. RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_home, parent, false);
        return new HomeListViewHolder(view);
    }

}
