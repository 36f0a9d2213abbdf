/*
 * Binds SubscriptionBean items into the item_subscription_good row. Each bind sets the background
 * from isSelect, writes the symbol, price and period, and shows an enjoy label on the row whose id
 * matches selectedId. It also fills up to three description lines, forwards debounced clicks to
 * itemClickListener and shows a tag image when one is set. While selectedBean is set, every row's
 * tag shows a discount text built from that bean's symbol and price, and a row flagged with
 * startAnimation animates its price once; while it is null, the tag is cleared and hidden.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.knkelly.toolify.R;

import java.util.List;

import app.image.ImageLoader;
import app.common.ClickUtils;
import app.util.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class SubscriptionGoodAdapter extends BaseQuickAdapter<SubscriptionBean, BaseViewHolder> {
    /**
     * Raw Function2 called with the clicked bean and its current layout position; while it is
     * null, clicks are ignored.
     */
    public Function2 itemClickListener;
    /**
     * Source of the discount text and of the amount added to the animation's start price; when it
     * is null, every row's tag is hidden.
     */
    public SubscriptionBean selectedBean;
    /**
     * Compared with each item's id through the null-safe Intrinsics.areEqual, so a null id never
     * matches a non-null selectedId.
     */
    public String selectedId = "";

    public SubscriptionGoodAdapter() {
        super(R.layout.item_subscription_good);
    }

    /**
     * Thin wrapper that hands the list to setNewInstance.
     */
    public void setData(List<SubscriptionBean> list) {
        setNewInstance(list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubscriptionBean item) {
        baseViewHolder.itemView.setVisibility(View.VISIBLE);
        ((ConstraintLayout) baseViewHolder.getView(R.id.ll_layout)).setBackgroundResource(item.isSelect() ? R.drawable.shape_vip_good : R.drawable.shape_4f4f4f_conver_20_7);
        String sumbol = item.getSumbol();
        String sumbolPrice = item.getSumbolPrice();
        baseViewHolder.setText(R.id.tv_price_symbol, sumbol);
        TextView priceView = (TextView) baseViewHolder.getView(R.id.tv_price);
        baseViewHolder.setText(R.id.tv_price, sumbolPrice);
        // The period is shown after a slash; for example, a type of "month" gives "/month".
        baseViewHolder.setText(R.id.tv_price_type, "/" + item.getType());
        // Same per-unit tag as in the buy list: the price over getTotal(), with the bean's tag
        // used for an empty price or for any parse or null failure.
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
        TextView enjoyView = (TextView) baseViewHolder.getView(R.id.tv_price_enjoy);
        if (Intrinsics.areEqual(item.getId(), this.selectedId)) {
            enjoyView.setVisibility(View.VISIBLE);
        } else {
            enjoyView.setVisibility(View.GONE);
        }
        LinearLayout descLayout1 = (LinearLayout) baseViewHolder.getView(R.id.ll_vip_desc1);
        LinearLayout descLayout2 = (LinearLayout) baseViewHolder.getView(R.id.ll_vip_desc2);
        LinearLayout descLayout3 = (LinearLayout) baseViewHolder.getView(R.id.ll_vip_desc3);
        View descIcon1 = baseViewHolder.getView(R.id.iv_vip_desc1);
        View descIcon2 = baseViewHolder.getView(R.id.iv_vip_desc2);
        View descIcon3 = baseViewHolder.getView(R.id.iv_vip_desc3);
        View descText1 = baseViewHolder.getView(R.id.tv_vip_desc1);
        View descText2 = baseViewHolder.getView(R.id.tv_vip_desc2);
        View descText3 = baseViewHolder.getView(R.id.tv_vip_desc3);
        // All three blocks are hidden first because rows are recycled; only entries present in
        // getDesc() are made visible again, and any beyond the third are ignored.
        descLayout1.setVisibility(View.GONE);
        descLayout2.setVisibility(View.GONE);
        descLayout3.setVisibility(View.GONE);
        Iterable<?> descList = item.getDesc();
        if (descList != null) {
            int index = 0;
            for (Object entry : descList) {
                int nextIndex = index + 1;
                // Each entry is cast to String, outside any try.
                String text = (String) entry;
                if (index == 0) {
                    descLayout1.setVisibility(View.VISIBLE);
                    ((TextView) descText1).setText(text);
                    ((ImageView) descIcon1).setSelected(item.isSelect());
                } else if (index == 1) {
                    descLayout2.setVisibility(View.VISIBLE);
                    ((TextView) descText2).setText(text);
                    ((ImageView) descIcon2).setSelected(item.isSelect());
                } else if (index == 2) {
                    descLayout3.setVisibility(View.VISIBLE);
                    ((TextView) descText3).setText(text);
                    ((ImageView) descIcon3).setSelected(item.isSelect());
                }
                index = nextIndex;
            }
        }
        View itemView = baseViewHolder.itemView;
        // The item is captured at bind time; the position is read at click time, so it follows
        // later moves of the row.
        ClickUtils.setDebouncedClickListener(itemView, it -> {
            Function2<? super SubscriptionBean, ? super Integer, Unit> listener = this.itemClickListener;
            if (listener != null) {
                listener.invoke(item, Integer.valueOf(baseViewHolder.getLayoutPosition()));
            }
            return Unit.INSTANCE;
        });
        TextView tagView = (TextView) baseViewHolder.getView(R.id.tv_price_tag);
        if (this.selectedBean != null) {
            Context context = baseViewHolder.itemView.getContext();
            SubscriptionBean symbolBean = this.selectedBean;
            String discountPrice = null;
            String discountSymbol = symbolBean != null ? symbolBean.getSumbol() : null;
            SubscriptionBean priceBean = this.selectedBean;
            if (priceBean != null) {
                discountPrice = priceBean.getSumbolPrice();
            }
            // The discount text comes from selectedBean's symbol and price, not from the row's own
            // bean, so every row shows the same text.
            String discountText = context.getString(R.string.subscription_discount, discountSymbol + discountPrice);
            tagView.setText(discountText);
            tagView.setVisibility(View.VISIBLE);
            // startAnimation is set back to FALSE before the animator starts, so a later rebind of
            // the same bean does not play it again.
            if (Intrinsics.areEqual(item.getStartAnimation(), Boolean.TRUE)) {
                item.setStartAnimation(Boolean.FALSE);
                float currentPrice = sumbolPrice != null ? Float.parseFloat(sumbolPrice) : 0.0f;
                SubscriptionBean discountBean = this.selectedBean;
                String discountBeanPrice;
                float discount;
                if (discountBean != null && (discountBeanPrice = discountBean.getSumbolPrice()) != null) {
                    discount = Float.parseFloat(discountBeanPrice);
                } else {
                    discount = 0.0f;
                }
                // Counts down from the undiscounted price to the current one
                float startPrice = currentPrice + discount;
                // Example: a price of "9.99" with a selected bean price of "5.00" runs from 14.99
                // down to 9.99. A null price on either side counts as zero.
                float endPrice = sumbolPrice != null ? Float.parseFloat(sumbolPrice) : 0.0f;
                // Runs 600 ms on an accelerating curve, so the number changes slowly at first and
                // fastest near the end. Each frame writes the value with two decimals into the
                // price view, replacing the text set above.
                ValueAnimator animator = ValueAnimator.ofFloat(startPrice, endPrice).setDuration(600L);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new PriceAnimatorListener(priceView, "%1$01.2f"));
                animator.start();
            }
        } else {
            tagView.setText("");
            tagView.setVisibility(View.GONE);
        }
        ImageView discountTagView = (ImageView) baseViewHolder.getView(R.id.iv_discount_tag);
        // TextUtils.isEmpty treats null and empty alike, and both hide the image, so a recycled
        // row never keeps an old image visible.
        if (TextUtils.isEmpty(item.getTagImage())) {
            discountTagView.setVisibility(View.GONE);
        } else {
            ImageLoader.load(discountTagView, item.getTagImage(), 0, 0);
            discountTagView.setVisibility(View.VISIBLE);
        }
    }
}
