package binding;

import android.view.View;

/**
 * Holds a view tree and gives its root.
 */
public interface ViewProvider {
    View getView();
}
