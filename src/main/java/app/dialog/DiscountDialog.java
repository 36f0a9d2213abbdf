/*
 * A discount popup with back presses and outside touches disabled. Its only click handler is on
 * the icon, and that click goes to ActionClickListener.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.soltevik.toolify.widget.ZmotionTextView;
import com.knkelly.toolify.R;

import app.ui.common.ActionClickListener;
import app.ui.common.BaseDialog;
import app.ui.common.ResultCallback;

import app.util.DensityUtils;

public final class DiscountDialog extends BaseDialog {

    public static final int DEFAULT_VALUE2 = 0;

    public ResultCallback<Boolean> callback;
    public ImageView iconView;
    public ZmotionTextView discountView,discountSymbolView;

    public DiscountDialog(Context context) {
        super(context);
        // With both disabled, neither an outside touch nor the back button dismisses this dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Density is adapted for this context before any view is looked up.
        DensityUtils.adaptScreen(this.getContext());
        this.iconView=findViewById(R.id.iv_discount);
        this.discountView=findViewById(R.id.tv_discount);
        this.discountSymbolView=findViewById(R.id.tv_discount_symbol);

        // Guarded in case the layout has no discount icon.
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new ActionClickListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_discount;
    }
}
