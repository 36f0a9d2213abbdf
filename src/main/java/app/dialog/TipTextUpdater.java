/*
 * Carries a ConfirmDialog and its four texts and applies them when run. ConfirmDialog.updateTexts
 * posts it to the title view, so the update happens on the UI thread.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

/**
 * Applies all four texts in one pass. Null or empty content hides the content view (GONE);
 * otherwise it is made VISIBLE and filled.
 */
public final class TipTextUpdater implements Runnable {

    public final ConfirmDialog dialog;
    public final String title;
    public final String content;
    public final String cancelText;
    public final String confirmText;

    public TipTextUpdater(ConfirmDialog dialog, String title, String content, String cancelText, String confirmText) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public final void run() {
        ConfirmDialog confirmDialog = this.dialog;
        confirmDialog.titleView.setText(this.title);
        if (TextUtils.isEmpty(this.content)) {
            confirmDialog.contentView.setVisibility(View.GONE);
        } else {
            confirmDialog.contentView.setVisibility(View.VISIBLE);
            confirmDialog.contentView.setText(this.content);
        }
        // The button texts are applied even when null or empty, which clears the labels;
        // ActionRunnable's tip branch, by contrast, skips an empty label.
        confirmDialog.cancelView.setText(this.cancelText);
        confirmDialog.confirmView.setText(this.confirmText);
    }
}
