package app.dialog;

import android.text.TextUtils;

/**
 * Applies all four texts in one pass. Null or empty content hides the content view (GONE, 8);
 * otherwise it is made VISIBLE (0) and filled.
 */
public final class TipTextUpdater implements Runnable {

    public final ConfirmDialog dialog;
    public final String title;
    public final String content;
    public final String cancelText;
    public final String confirmText;

    public TipTextUpdater(ConfirmDialog confirmDialog, String string2, String string3, String string4, String string5) {
        this.dialog = confirmDialog;
        this.title = string2;
        this.content = string3;
        this.cancelText = string4;
        this.confirmText = string5;
    }

    @Override
    public final void run() {
        ConfirmDialog confirmDialog = this.dialog;
        confirmDialog.titleView.setText(this.title);
        if (TextUtils.isEmpty(this.content)) {
            confirmDialog.contentView.setVisibility(8);
        } else {
            confirmDialog.contentView.setVisibility(0);
            confirmDialog.contentView.setText(this.content);
        }
        confirmDialog.cancelView.setText(this.cancelText);
        confirmDialog.confirmView.setText(this.confirmText);
    }
}
