/*
 * A ViewHolder that keeps the item view and its context. findView looks up children by id, with
 * the result type inferred at the call site.
 */
package app.ui.common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View view;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
        this.context = view.getContext();
    }

    public <T extends View> T findView(int id) {
        return this.view.findViewById(id);
    }
}
