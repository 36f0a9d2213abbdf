/*
 * Holds the title text and arrow image of a condition row; field initializers run after
 * super(view) returns, so findView is called only once the base constructor has finished.
 */
package app.home.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.knkelly.toolify.R;

import app.ui.common.BaseViewHolder;

public class ConditionViewHolder extends BaseViewHolder {
    public TextView titleText = (TextView) findView(R.id.tv_title);
    public ImageView moreImage = (ImageView) findView(R.id.iv_more);

    public ConditionViewHolder(View view) {
        super(view);
    }
}
