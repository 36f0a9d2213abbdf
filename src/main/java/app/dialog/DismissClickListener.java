/*
 * Dismisses a TipDialog on click. TipDialog gives its acknowledge text 0 and its close icon 1, but
 * both codes do the same thing.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final TipDialog dialog;

    public DismissClickListener(TipDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.dialog.dismiss();
                return;
            }
            default: {
                this.dialog.dismiss();
                return;
            }
        }
    }
}
