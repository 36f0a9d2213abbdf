/*
 * A plain dialog built from dialog_submit whose close icon is handled by ActionClickListener; the
 * constructor throws if the layout lacks iv_close.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.knkelly.toolify.R;

import app.ui.common.ActionClickListener;
import app.ui.common.BaseDialog;

public class SubmitDialog extends BaseDialog {

    public static final int DEFAULT_VALUE3 = 0;

    public ImageView closeView;

    public SubmitDialog(Context context) {
        super(context);

        this.closeView = findViewById(R.id.iv_close);

        this.closeView.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_submit;
    }
}
