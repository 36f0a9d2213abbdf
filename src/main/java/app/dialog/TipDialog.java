/*
 * A one-message dialog with title, content and acknowledge texts. The acknowledge text and the
 * close icon both dismiss it through DismissClickListener, and ActionRunnable's action 0 fills its
 * texts.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.knkelly.toolify.R;

import app.ui.common.BaseDialog;

public class TipDialog extends BaseDialog {

    public TextView titleView, contentView, knowView;
    public ImageView closeView;

    public TipDialog(Context context) {
        super(context);

        this.titleView = findViewById(R.id.tv_title);
        this.contentView = findViewById(R.id.tv_content);
        this.knowView = findViewById(R.id.tv_know);
        this.closeView = findViewById(R.id.iv_close);

        this.knowView.setOnClickListener(new DismissClickListener(this, 0));
        this.closeView.setOnClickListener(new DismissClickListener(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base_tip;
    }
}
