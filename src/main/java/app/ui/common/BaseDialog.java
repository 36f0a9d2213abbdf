/*
 * Subclasses supply only getLayoutId. The constructor inflates that layout and stretches the
 * window, and both setContentView overloads end in the View form, which nests the content in the
 * dialog_base frame.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.knkelly.toolify.R;

/**
 * Dialogs fill the window with gravity CENTER. A full-screen background around the content
 * handles outside taps.
 */
public abstract class BaseDialog extends Dialog {
    public static final int DEFAULT_VALUE;
    /**
     * Kept in step with setCanceledOnTouchOutside so the background click handler can read it. It
     * stays true until changed.
     */
    public boolean cancelableOnTouchOutside = true;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseDialog(Context context) {
        super(context, R.style.baseDialog);
        // Runs from the constructor, before subclass fields are initialized, so getLayoutId must
        // not depend on them.
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
        }
    }

    public abstract int getLayoutId();

    @Override
    public void setCanceledOnTouchOutside(boolean canceled) {
        super.setCanceledOnTouchOutside(canceled);
        this.cancelableOnTouchOutside = canceled;
    }

    @Override
    public void setContentView(int layoutResId) {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // With attachToRoot false, the decor view only supplies layout params.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, viewGroup, false));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.dialog_base);
        // The background click dismisses the dialog only while cancelableOnTouchOutside is true.
        findViewById(R.id.view_root_bg).setOnClickListener(new ActionClickListener(this));
        ((FrameLayout) findViewById(R.id.fl_content_root)).addView(view);
        // Consumes clicks on the content so they don't reach the background.
        view.setOnClickListener(NoOpClickListener.INSTANCE);
    }
}
