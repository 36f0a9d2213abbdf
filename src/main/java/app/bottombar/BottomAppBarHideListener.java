package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * When the animation starts, the bar's h0 is incremented. When it ends, w is called and c0 is
 * cleared.
 */
public class BottomAppBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    @Override
    public void onAnimationEnd(Animator animation) {
        final BottomAppBar bottomAppBar = this.bar;
        BottomAppBar.w(bottomAppBar);
        bottomAppBar.c0 = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ++this.bar.h0;
    }

    public BottomAppBarHideListener(BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
