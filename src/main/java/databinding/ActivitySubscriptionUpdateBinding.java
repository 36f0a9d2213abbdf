/*
 * Inflates activity_subscription_update and keeps five of its views in final fields, each found by
 * id under the inflated root. inflate passes the parent and attach arguments straight to
 * LayoutInflater.inflate. getRoot returns whatever that call returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.knkelly.toolify.R;

/**
 * The views of activity_subscription_update, as view binding generates them.
 */
public final class ActivitySubscriptionUpdateBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final TextView tvSwitch;
    public final ImageView ivClose;
    public final TextView tvTerms;
    public final TextView tvPolicy;

    /**
     * Each field is the view with that id under rootView, or null when none is found.
     */
    private ActivitySubscriptionUpdateBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tvSwitch = rootView.findViewById(R.id.tv_switch);
        ivClose = rootView.findViewById(R.id.iv_close);
        tvTerms = rootView.findViewById(R.id.tv_terms);
        tvPolicy = rootView.findViewById(R.id.tv_policy);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySubscriptionUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent rather than the layout's
        // root, so rootView and getRoot are the parent and the lookups search all of it.
        return new ActivitySubscriptionUpdateBinding(inflater.inflate(R.layout.activity_subscription_update, parent, attachToParent));
    }
}
