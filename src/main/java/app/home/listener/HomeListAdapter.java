/*
 * Binds ranked rows of a home list: the first three ranks show an image and later ones show their
 * number. Each bean becomes either a VIP prompt row or a content row with name, monthly visits and
 * growth. Click handlers for the upvote area, the content area and the VIP prompt are set through
 * ClickUtils.setDebouncedClickListener and receive the holder, the position or a shared reference
 * to the bean.
 */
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

public final class HomeListAdapter extends BaseListAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeListViewHolder rowHolder = (HomeListViewHolder) holder;
        Intrinsics.checkNotNullParameter(rowHolder, "holder");
        // Each branch sets both the image and the text so a recycled holder never keeps the other
        // style; e.g. position 4 clears the image and shows "5".
        switch (position) {
            case 0:
                rowHolder.indexImage.setImageResource(R.mipmap.ic_index_1);
                rowHolder.indexText.setText("");
                break;
            case 1:
                rowHolder.indexImage.setImageResource(R.mipmap.ic_index_2);
                rowHolder.indexText.setText("");
                break;
            case 2:
                rowHolder.indexImage.setImageResource(R.mipmap.ic_index_3);
                rowHolder.indexText.setText("");
                break;
            default:
                rowHolder.indexImage.setImageResource(0);
                rowHolder.indexText.setText(String.valueOf(position + 1));
                break;
        }

        // The bean is held in a Ref.ObjectRef so the click handlers built below all read it
        // through the same reference.
        final Ref.ObjectRef beanRef = new Ref.ObjectRef();
        beanRef.element = this.items.get(position);
        if (beanRef.element != null) {
            // A true isVipView flag switches the row to the VIP prompt; null or false falls
            // through to the content layout.
            if (Intrinsics.areEqual(((HomeListBean) beanRef.element).isVipView(), true)) {
                rowHolder.vipLayout.setVisibility(View.VISIBLE);
                rowHolder.contentLayout.setVisibility(View.GONE);
                // VIP rows wire only the VIP prompt's click.
                ClickUtils.setDebouncedClickListener(rowHolder.vipLayout, new HomeSubscribeClick(rowHolder));
                return;
            }

            rowHolder.vipLayout.setVisibility(View.GONE);
            rowHolder.contentLayout.setVisibility(View.VISIBLE);

            rowHolder.toolsText.setText(((HomeListBean) beanRef.element).getName());
            rowHolder.monthlyText.setText(((HomeListBean) beanRef.element).monthVisitedCountFormat());
            // The growth icon is selected only for a non-null growth above zero; e.g. 0.0 or null
            // leaves it unselected.
            rowHolder.growthImage.setSelected(((HomeListBean) beanRef.element).getGrowth() != null ? ((HomeListBean) beanRef.element).getGrowth()
                    > 0.0F : false);
            rowHolder.growthText.setText(((HomeListBean) beanRef.element).growthFormat());

            RelativeLayout upvoteLayout = rowHolder.upvoteLayout;
            Intrinsics.checkNotNullExpressionValue(upvoteLayout, "holder.rlUpvote");
            ClickUtils.setDebouncedClickListener(upvoteLayout, new HomeItemInfoClick(rowHolder, position, beanRef));
        }

        // Reached for content rows and for null entries; both get the content and VIP click
        // handlers.
        LinearLayout contentLayout = rowHolder.contentLayout;
        Intrinsics.checkNotNullExpressionValue(contentLayout, "holder.llLayout");
        ClickUtils.setDebouncedClickListener(contentLayout, new HomeItemClickLambda(this, beanRef, position));

        RelativeLayout vipLayout = rowHolder.vipLayout;
        Intrinsics.checkNotNullExpressionValue(vipLayout, "holder.rlVip");
        ClickUtils.setDebouncedClickListener(vipLayout, new HomeSubscribeClick(rowHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_home, parent, false);
        return new HomeListViewHolder(view);
    }

}
