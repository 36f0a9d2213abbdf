/*
 * Shows the details of one ranked list entry. The constructor looks up every view, fills each one
 * from listBean, and restores whether the entry was already upvoted from a preference keyed by the
 * entry's name. A view missing from the layout is skipped, except closeView, which must exist.
 * Voting is handled by VoteClickHandler, which sets voted and writes the same preference key.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevik.toolify.entity.response.HomeListBean;
import com.knkelly.toolify.R;

import app.ui.common.ActionClickListener;
import app.ui.common.BaseDialog;
import app.ui.common.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;

import app.util.DensityUtils;

import app.common.ClickUtils;
import app.common.Preferences;

public final class AppDetailDialog extends BaseDialog {
    public static final int DEFAULT_STATE = 0;

    public ImageView closeView;
    public ImageView submitIcon;
    public TextView submitView;
    public ImageView growthIcon,growthRateIcon;
    public TextView titleView,rankingView,monthlyView,growthView,growthRateView,introView,tagsView;
    public ResultCallback<HomeListBean> selectionListener;
    public final HomeListBean listBean;
    public final int ranking;
    /**
     * Read from preferences at construction and set by VoteClickHandler; while true, further votes
     * only show a toast.
     */
    public boolean voted;

    public AppDetailDialog(Context context, int ranking, HomeListBean listBean) {
        super(context);
        this.ranking = ranking;
        this.listBean = listBean;

        this.titleView = findViewById(R.id.tv_title);
        this.rankingView = findViewById(R.id.tv_ranking);
        this.monthlyView=findViewById(R.id.tv_monthly);
        this.growthIcon=findViewById(R.id.iv_growth);
        this.growthView = findViewById(R.id.tv_growth);
        this.growthRateIcon=findViewById(R.id.iv_growth_rate);
        this.growthRateView=findViewById(R.id.tv_growth_rate);
        this.introView=findViewById(R.id.tv_introduction);
        this.tagsView=findViewById(R.id.tv_tags);

        LinearLayout submitLayout = findViewById(R.id.ll_submit);
        this.submitIcon = findViewById(R.id.iv_submit);
        this.closeView = findViewById(R.id.iv_close);
        this.submitView = findViewById(R.id.tv_submit);

        // The ranking is shown even when listBean is null.
        if (this.rankingView != null) {
            this.rankingView.setText(String.valueOf(ranking));
        }
        if (listBean != null) {
            if (this.titleView != null)
                this.titleView.setText(listBean.getName());
            if (this.monthlyView != null)
                this.monthlyView.setText(listBean.getMonthVisitedCount()!=null?DensityUtils.formatNumber(listBean.getMonthVisitedCount()):null);
            if (this.growthIcon != null)
                this.growthIcon.setSelected((listBean.getGrowth()!=null?listBean.getGrowth():0) > 0);
            if (this.growthView != null)
                this.growthView.setText(listBean.getGrowth()!=null?DensityUtils.formatNumber(listBean.getGrowth()):null);
            if (this.submitView != null)
                this.submitView.setText((this.getContext().getString(R.string.upvote_btn) + ' ' + DensityUtils.formatNumber((listBean.getGrowth() != null ? listBean.getGrowth() : 0))));
            if (this.growthRateIcon != null)
                this.growthRateIcon.setSelected((listBean.getGrowthRate()!=null?listBean.getGrowthRate():0) > 0);
            if (this.growthRateView != null) {
                Float growthRate = listBean.getGrowthRate();
                String rateText = null;
                if (growthRate != null) {
                    float rate = growthRate;
                    // The sign is dropped from the text because the icon shows direction. For
                    // example, -0.1234 becomes 12.34 and is shown as "12.34%"; "#0.00" keeps a
                    // leading zero, so 0.005 shows as "0.50%".
                    float percent = (rate < 0 ? Math.abs(rate) : rate) * 100;
                    rateText = new DecimalFormat("#0.00").format(Float.valueOf(percent)) + "%";
                }
                this.growthRateView.setText(rateText);
            }
            if (this.introView != null)
                this.introView.setText(listBean.getDescription());
            if (this.tagsView!=null)
                this.tagsView.setText(listBean.tagFormat());

            String key = listBean.getName();
            // The key is "detail_like_" followed by the name, the same key VoteClickHandler
            // writes; an absent key reads as false.
            this.voted = Preferences.getPref(Intrinsics.stringPlus("detail_like_", key), Boolean.FALSE).booleanValue();
            if (this.submitIcon != null)
                this.submitIcon.setSelected(this.voted);
        }

        if (this.submitView != null) {
            // Registered even when listBean is null; the handler then builds its key from a null
            // name.
            ClickUtils.setDebouncedClickListener(this.submitView, new VoteClickHandler(this));
        }

        // Throws if the layout has no iv_close, unlike the null-checked views above.
        Intrinsics.checkNotNull(this.closeView);
        this.closeView.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_detail;
    }
}
