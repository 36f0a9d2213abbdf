package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarMenuAnimatorListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final boolean animate;
    public final int index;
    /**
     * Animator still calls onAnimationEnd after a cancel. This flag skips the menu update for a
     * cancelled animation.
     */
    public boolean cancelled;

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            final BottomAppBar bottomAppBar = this.bar;
            final int pendingMenu = 0; // material 1.2.1 keeps no pending menu
            // This is captured before the pending id is reset, because the choice between posting
            // and running below depends on it.
            final boolean menuReplaced = pendingMenu != 0;
            if (pendingMenu != 0) {
                // The pending id is zeroed first, so a later end with no new value takes the direct
                // path.
                BarInternals.set(bottomAppBar, "pendingMenuResId", 0);
                bottomAppBar.replaceMenu(pendingMenu);
            }
            Objects.requireNonNull(this.bar);
            final BottomAppBarMenuLayoutRunnable layoutRunnable =
                    new BottomAppBarMenuLayoutRunnable(this.bar, this.menuView, this.index, this.animate);
            // After replacing the menu, wait for the next layout pass before repositioning
            if (menuReplaced) {
                this.menuView.post(layoutRunnable);
            } else {
                layoutRunnable.run();
            }
        }
    }

    public BottomAppBarMenuAnimatorListener(BottomAppBar bar, ActionMenuView menuView, int index, boolean animate) {
        super();
        this.bar = bar;
        this.menuView = menuView;
        this.index = index;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
