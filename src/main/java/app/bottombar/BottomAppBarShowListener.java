package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * When the FAB's animation starts, the bar moves its menu to the FAB's alignment mode.
 */
public class BottomAppBarShowListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    @Override
    public void onAnimationStart(Animator animation) {
        BarInternals.call(this.bar, "maybeAnimateMenuView", this.bar.getFabAlignmentMode(), BarInternals.get(this.bar, "fabAttached"));
    }

    public BottomAppBarShowListener(final BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
