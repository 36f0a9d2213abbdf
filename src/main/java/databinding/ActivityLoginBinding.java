/*
 * Inflates activity_login with no parent and looks up its close and login TextViews once, so
 * callers reach them through fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.knkelly.toolify.R;

/**
 * The views of activity_login.
 */
public final class ActivityLoginBinding {
    public final RelativeLayout root;
    public final TextView tvClose;
    public final TextView tvLogin;

    /**
     * Each field holds the view with that id under root, or null if the layout has none.
     */
    private ActivityLoginBinding(RelativeLayout root) {
        this.root = root;
        tvClose = root.findViewById(R.id.tv_close);
        tvLogin = root.findViewById(R.id.tv_login);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        return new ActivityLoginBinding((RelativeLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
