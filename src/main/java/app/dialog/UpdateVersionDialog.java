/*
 * Dialog built from the update-version layout. It looks up its title, content, sure and cancel
 * text views and wires the two buttons through DialogButtonListener, so callback receives true or
 * false after the dialog is dismissed.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.knkelly.toolify.R;

import app.ui.common.BaseDialog;
import app.ui.common.ResultCallback;

public class UpdateVersionDialog extends BaseDialog {

    public TextView contentText;
    public TextView sureView;
    public TextView cancelView;
    public TextView titleView;

    public ResultCallback<Boolean> callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_version;
    }

    public UpdateVersionDialog(Context context) {
        super(context);
        contentText = (TextView) findViewById(R.id.tv_content);
        sureView = (TextView) findViewById(R.id.tv_sure);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Back presses and outside touches are disabled, so the user cannot close the dialog
        // without pressing a button that reports a result to callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        sureView.setOnClickListener(new DialogButtonListener(this, 0));
        cancelView.setOnClickListener(new DialogButtonListener(this, 1));
    }
}
