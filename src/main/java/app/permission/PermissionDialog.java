/*
 * Because the buttons are set in show(), a listener assigned after construction but before show()
 * is the one the confirm button uses.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.knkelly.toolify.R;

/**
 * Tells the user a permission was denied; the confirm button runs {@link #listener}.
 */
public class PermissionDialog extends AlertDialog {
    public DialogInterface.OnClickListener listener;

    public PermissionDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.permission_denied));
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.permission_settings), listener);
        // A null listener makes the cancel button only close the dialog.
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        super.show();
    }
}
