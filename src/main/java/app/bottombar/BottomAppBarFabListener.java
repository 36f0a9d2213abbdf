package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabListener extends FloatingActionButton.a_2 {

    public final BottomAppBar bar;
    public final int index;

    @Override
    public void a(FloatingActionButton floatingActionButton) {
        final BottomAppBar bottomAppBar = this.bar;
        final int n = this.index;
        final int ignored = BottomAppBar.l0;
        floatingActionButton.setTranslationX(bottomAppBar.A(n));
        // The fab is translated to A(index) before m is called. The listener given to m calls w on
        // the outer bar.
        floatingActionButton.m(new FloatingActionButton.a_2() {
            @Override
            public void b(FloatingActionButton floatingActionButton) {
                BottomAppBar.w(BottomAppBarFabListener.this.bar);
            }
        }, true);
    }

    public BottomAppBarFabListener(BottomAppBar bar, int index) {
        super();
        this.bar = bar;
        this.index = index;
    }
}
