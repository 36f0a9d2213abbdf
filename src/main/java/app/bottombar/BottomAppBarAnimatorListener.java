/*
 * Relays one animation's start and end to a bottom app bar by passing the names
 * dispatchAnimationStart and dispatchAnimationEnd to BarInternals.call. On end it also sets the
 * bar's menuAnimator field to null through BarInternals.set.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Like the hide listener, except that on end this one clears menuAnimator instead of modeAnimator.
 */
public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    @Override
    public void onAnimationEnd(Animator animation) {
        final BottomAppBar bottomAppBar = this.bar;
        BarInternals.call(bottomAppBar, "dispatchAnimationEnd");
        Objects.requireNonNull(bottomAppBar);
        // The requireNonNull above throws NullPointerException for a listener built with a null
        // bar, before menuAnimator is touched.
        BarInternals.set(this.bar, "menuAnimator", null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        BarInternals.call(this.bar, "dispatchAnimationStart");
    }

    public BottomAppBarAnimatorListener(BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
