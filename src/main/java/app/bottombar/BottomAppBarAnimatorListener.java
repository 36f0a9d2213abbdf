package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Like the hide listener, except that on end this one clears d0 instead of c0.
 */
public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    @Override
    public void onAnimationEnd(Animator animation) {
        final BottomAppBar bottomAppBar = this.bar;
        BottomAppBar.w(bottomAppBar);
        Objects.requireNonNull(bottomAppBar);
        this.bar.d0 = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ++this.bar.h0;
    }

    public BottomAppBarAnimatorListener(BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
