/*
 * Binds SubscriptionBean items into the item_buy_good row. It pads the row by its position, shows
 * whether the plan is selected through the view selection state and the background, writes the
 * symbol and price, works out a per-unit price tag with a fallback, and fills up to two
 * description lines. Clicks on a row are debounced and passed to itemClickListener with the bean
 * and its current layout position. convert never changes isSelect, so a caller must update the
 * beans and rebind for the highlight to move.
 */
package app.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.knkelly.toolify.R;

import app.common.ClickUtils;
import app.util.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class BuyGoodAdapter extends BaseQuickAdapter<SubscriptionBean, BaseViewHolder> {
    /**
     * Set by the owner and called with the clicked bean and its layout position; while it is null,
     * row clicks are ignored.
     */
    public Function2<? super SubscriptionBean, ? super Integer, Unit> itemClickListener;

    public BuyGoodAdapter() {
        super(R.layout.item_buy_good);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SubscriptionBean item) {
        baseViewHolder.itemView.setVisibility(View.VISIBLE);
        // The first row gets 6dp of padding on the left and right, and every later row only 6dp on
        // the right; top and bottom are always zero.
        if (baseViewHolder.getLayoutPosition() == 0) {
            View view = baseViewHolder.itemView;
            Integer left = Integer.valueOf(DensityUtils.dp2px(6));
            Integer top = Integer.valueOf(DensityUtils.dp2px(0));
            Integer right = Integer.valueOf(DensityUtils.dp2px(6));
            Integer bottom = Integer.valueOf(DensityUtils.dp2px(0));
            view.setPadding(left.intValue(), top.intValue(), right.intValue(), bottom.intValue());
        } else {
            View view = baseViewHolder.itemView;
            Integer left = Integer.valueOf(DensityUtils.dp2px(0));
            Integer top = Integer.valueOf(DensityUtils.dp2px(0));
            Integer right = Integer.valueOf(DensityUtils.dp2px(6));
            Integer bottom = Integer.valueOf(DensityUtils.dp2px(0));
            view.setPadding(left.intValue(), top.intValue(), right.intValue(), bottom.intValue());
        }
        ((TextView) baseViewHolder.getView(R.id.tv_price_tag)).setSelected(item.isSelect());
        ((ConstraintLayout) baseViewHolder.getView(R.id.ll_layout)).setBackgroundResource(item.isSelect() ? R.drawable.shape_vip_good : R.drawable.shape_4f4f4f_conver_20_7);
        String sumbol = item.getSumbol();
        String sumbolPrice = item.getSumbolPrice();
        baseViewHolder.setText(R.id.tv_price_symbol, sumbol);
        baseViewHolder.setText(R.id.tv_price, sumbolPrice);
        // The tag shows the price divided by getTotal(). For example, a sumbolPrice of "60" with a
        // total of 12 passes 5.0 to formatPrice, and the result goes after the symbol in the
        // every_price string. An unparsable price or a null total throws inside the try, and the
        // catch falls back to the bean's tag, as does an empty or null price.
        try {
            String tagText;
            if (sumbolPrice != null && sumbolPrice.length() != 0) {
                String price = DensityUtils.formatPrice(Float.parseFloat(sumbolPrice) / ((float) item.getTotal().intValue()));
                tagText = baseViewHolder.itemView.getContext().getString(R.string.every_price, sumbol + price);
            } else {
                tagText = String.valueOf(item.getTag());
            }
            baseViewHolder.setText(R.id.tv_price_tag, tagText);
        } catch (Exception e) {
            baseViewHolder.setText(R.id.tv_price_tag, String.valueOf(item.getTag()));
        }
        LinearLayout descLayout1 = (LinearLayout) baseViewHolder.getView(R.id.ll_vip_desc1);
        LinearLayout descLayout2 = (LinearLayout) baseViewHolder.getView(R.id.ll_vip_desc2);
        View descIcon1 = baseViewHolder.getView(R.id.iv_vip_desc1);
        View descIcon2 = baseViewHolder.getView(R.id.iv_vip_desc2);
        View descText1 = baseViewHolder.getView(R.id.tv_vip_desc1);
        View descText2 = baseViewHolder.getView(R.id.tv_vip_desc2);
        // Rows are recycled, so both description blocks are hidden first; otherwise a bean with
        // fewer lines would still show the previous bean's text.
        descLayout1.setVisibility(View.GONE);
        descLayout2.setVisibility(View.GONE);
        Iterable<?> descList = item.getDesc();
        if (descList != null) {
            int index = 0;
            // Only the first two entries are shown, each icon mirroring the selection; later
            // entries are iterated but ignored. Each entry is cast to String.
            for (Object entry : descList) {
                int nextIndex = index + 1;
                String text = (String) entry;
                if (index == 0) {
                    descLayout1.setVisibility(View.VISIBLE);
                    ((TextView) descText1).setText(text);
                    ((ImageView) descIcon1).setSelected(item.isSelect());
                } else if (index == 1) {
                    descLayout2.setVisibility(View.VISIBLE);
                    ((TextView) descText2).setText(text);
                    ((ImageView) descIcon2).setSelected(item.isSelect());
                }
                index = nextIndex;
            }
        }
        View itemView = baseViewHolder.itemView;
        // The bean is captured at bind time, but the position is read when the click happens, so
        // it follows later moves of the row.
        ClickUtils.setDebouncedClickListener(itemView, it -> {
            Function2<? super SubscriptionBean, ? super Integer, Unit> listener = this.itemClickListener;
            if (listener != null) {
                listener.invoke(item, Integer.valueOf(baseViewHolder.getLayoutPosition()));
            }
            return Unit.INSTANCE;
        });
    }
}
