package app.ui.common;

/**
 * Told which list item was clicked, and at which position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
