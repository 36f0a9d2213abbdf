/*
 * View holder for one second-type row; the adapter looks up the name view itself through findView
 * when binding.
 */
package app.home.listener;

import android.view.View;

import com.soltevik.toolify.widget.ZmotionTextView;
import com.knkelly.toolify.R;

import app.ui.common.BaseViewHolder;

public class SecondTypeViewHolder extends BaseViewHolder {
    public SecondTypeViewHolder(View view) {
        super(view);
        ZmotionTextView tvName = (ZmotionTextView) findView(R.id.tv_name);
    }
}
