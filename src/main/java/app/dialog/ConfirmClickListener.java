/*
 * Handles ConfirmDialog's buttons: each one dismisses the dialog, then action 0 reports false and
 * any other action reports true to the dialog's callback, if one is set.
 */
package app.dialog;

import android.view.View;

import app.ui.common.ResultCallback;

public final class ConfirmClickListener implements View.OnClickListener {

    /**
     * ConfirmDialog wires 0 to cancel and 1 to confirm; every nonzero value behaves as confirm.
     */
    public final int action;
    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ConfirmDialog confirmDialog = this.dialog;
                confirmDialog.dismiss();
                ResultCallback<Boolean> callback = confirmDialog.callback;
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
                return;
            }
            default: {
                ConfirmDialog confirmDialog = this.dialog;
                confirmDialog.dismiss();
                ResultCallback<Boolean> callback = confirmDialog.callback;
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }
                return;
            }
        }
    }
}
