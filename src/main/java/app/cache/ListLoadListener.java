package app.cache;

/**
 * Told when DataCache has loaded a list.
 */
public interface ListLoadListener {
    void onListLoaded();
}
