/*
 * Base RecyclerView adapter holding a data list and an item click callback. A null list counts as
 * zero items.
 */
package app.ui.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<D> items;
    public OnItemClickListener<D> itemCallback;

    @Override
    public int getItemCount() {
        List<D> list = this.items;
        return list == null ? 0 : list.size();
    }
}
