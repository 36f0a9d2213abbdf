package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * When the animation starts, the bar counts one more running animation. When it ends, the count
 * drops and modeAnimator is cleared.
 */
public class BottomAppBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    @Override
    public void onAnimationEnd(Animator animation) {
        final BottomAppBar bottomAppBar = this.bar;
        BarInternals.call(bottomAppBar, "dispatchAnimationEnd");
        BarInternals.set(bottomAppBar, "modeAnimator", null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        BarInternals.call(this.bar, "dispatchAnimationStart");
    }

    public BottomAppBarHideListener(BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
