/*
 * Caches the views of one ranked home list row so binding does not look them up again.
 */
package app.home.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltevik.toolify.widget.ZmotionTextView;
import com.knkelly.toolify.R;

import app.ui.common.BaseViewHolder;

public class HomeListViewHolder extends BaseViewHolder {
    /**
     * Field initializers run after super(view) returns, so findView is called only once the base
     * constructor has finished.
     */
    public ImageView indexImage = (ImageView) findView(R.id.iv_index);
    public ZmotionTextView indexText = (ZmotionTextView) findView(R.id.ztv_index);
    public ImageView growthImage = (ImageView) findView(R.id.iv_growth);
    public ZmotionTextView toolsText = (ZmotionTextView) findView(R.id.ztv_tools);
    public ZmotionTextView monthlyText = (ZmotionTextView) findView(R.id.ztv_monthly);
    public ZmotionTextView growthText = (ZmotionTextView) findView(R.id.ztv_growth);
    /**
     * Target of the upvote click handler on content rows.
     */
    public RelativeLayout upvoteLayout = (RelativeLayout) findView(R.id.rl_upvote);
    /**
     * contentLayout and vipLayout are toggled so that, for a non-null bean, exactly one of them
     * shows.
     */
    public LinearLayout contentLayout = (LinearLayout) findView(R.id.ll_layout);
    public RelativeLayout vipLayout = (RelativeLayout) findView(R.id.rl_vip);

    public HomeListViewHolder(View view) {
        super(view);
    }
}
