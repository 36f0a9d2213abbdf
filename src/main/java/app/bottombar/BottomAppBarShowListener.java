package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarShowListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    @Override
    public void onAnimationStart(Animator animation) {
        Objects.requireNonNull(this.bar);
        throw null;
    }

    public BottomAppBarShowListener(final BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
