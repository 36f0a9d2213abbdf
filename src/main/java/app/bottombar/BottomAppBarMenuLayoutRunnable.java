package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * This can run directly or be posted to the menu view. Either way the translation is computed at the
 * time run is called.
 */
public class BottomAppBarMenuLayoutRunnable implements Runnable {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int index;
    public final boolean animate;

    public BottomAppBarMenuLayoutRunnable(BottomAppBar bar, ActionMenuView menuView, int index, boolean animate) {
        this.bar = bar;
        this.menuView = menuView;
        this.index = index;
        this.animate = animate;
    }

    @Override
    public void run() {
        final ActionMenuView menuView = this.menuView;
        menuView.setTranslationX((int) BarInternals.call(this.bar, "getActionMenuViewTranslationX", menuView, this.index, this.animate));
    }
}
