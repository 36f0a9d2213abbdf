/*
 * Builds a home tab item by inflating its layout into itself and switching between a selected look
 * and an unselected look. The selected look uses the selected icon, the selected text color and a
 * rounded background; the unselected look clears the background. Set selectedIconRes and
 * unselectedIconRes before calling updateTabState.
 */
package com.soltevik.toolify.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.knkelly.toolify.R;

public class CustomTabView extends RelativeLayout {

    public LinearLayout container;

    public ImageView iconView;
    public TextView titleView;

    public int selectedIconRes;
    public int unselectedIconRes;


    public CustomTabView(Context context) {
        super(context, null, 0);
        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_tab_item, this, true);
        container = findViewById(R.id.ll_layout);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
    }

    public void updateTabState(boolean selected) {
        if (selected) {
            // A resource id of 0 means no icon was assigned, so the current image is left as it
            // is.
            if (selectedIconRes != 0) {
                iconView.setImageResource(selectedIconRes);
            }
            titleView.setTextColor(getContext().getResources().getColor(R.color.home_tab_select));
            container.setBackgroundResource(R.drawable.shape_000000_corner_50);
        } else {
            if (unselectedIconRes != 0) {
                iconView.setImageResource(unselectedIconRes);
            }
            titleView.setTextColor(getContext().getResources().getColor(R.color.home_tab_unselect));
            // Resource 0 removes the rounded background used for the selected state.
            container.setBackgroundResource(0);
        }
    }
}
