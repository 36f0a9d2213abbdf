/*
 * Click handler for the update dialog's buttons. Every click dismisses the dialog; then, if a
 * callback is set, it reports true for kind 0 and false for any other kind.
 */
package app.dialog;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {

    public final int kind;
    public final UpdateVersionDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // UpdateVersionDialog attaches kind 0 to sureView and kind 1 to cancelView.
            case 0:
                dialog.dismiss();
                if (dialog.callback != null) {
                    dialog.callback.onResult(true);
                }
                break;
            default:
                dialog.dismiss();
                if (dialog.callback != null) {
                    dialog.callback.onResult(false);
                }
                break;
        }
    }

    public DialogButtonListener(UpdateVersionDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
