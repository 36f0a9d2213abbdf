/*
 * A two-button confirmation dialog. ConfirmClickListener reports the result to callback: true for
 * confirm, false for cancel.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.knkelly.toolify.R;

import app.ui.common.BaseDialog;
import app.ui.common.ResultCallback;

public class ConfirmDialog extends BaseDialog {

    /**
     * Left null, a button click only dismisses the dialog.
     */
    public ResultCallback<Boolean> callback;
    public TextView titleView, contentView, cancelView, confirmView;

    public ConfirmDialog(Context context) {
        super(context);

        this.titleView = findViewById(R.id.tv_title);
        this.contentView = findViewById(R.id.tv_content);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.confirmView = findViewById(R.id.tv_enter);

        this.cancelView.setOnClickListener(new ConfirmClickListener(this, 0));
        this.confirmView.setOnClickListener(new ConfirmClickListener(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base_enter_tip;
    }

    public void updateTexts(String title, String content, String cancelText, String confirmText) {
        // Posted to titleView's message queue, so the texts are applied later on the UI thread
        // rather than during this call.
        this.titleView.post(new TipTextUpdater(this, title, content, cancelText, confirmText));
    }
}
