/*
 * Reacts to the floating action button being hidden while the bar changes mode. It moves the
 * button horizontally to the offset that getFabTranslationX returns for the stored index, and
 * shows the button again. Once the button is shown, it sends dispatchAnimationEnd to the bar
 * through BarInternals.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {

    public final BottomAppBar bar;
    /**
     * The index is passed unchanged to getFabTranslationX each time the button is hidden.
     */
    public final int index;

    @Override
    public void onHidden(FloatingActionButton floatingActionButton) {
        final BottomAppBar bottomAppBar = this.bar;
        final int index = this.index;
        floatingActionButton.setTranslationX((float) BarInternals.call(bottomAppBar, "getFabTranslationX", index));
        // The fab is moved to the target mode's position before it is shown again. Once shown, the
        // bar's animation ends.
        floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton floatingActionButton) {
                BarInternals.call(BottomAppBarFabListener.this.bar, "dispatchAnimationEnd");
            }
        });
    }

    public BottomAppBarFabListener(BottomAppBar bar, int index) {
        super();
        this.bar = bar;
        this.index = index;
    }
}
