/*
 * Edge treatment that only stores a cradle's left, top, right and bottom bounds and an offset as
 * public floats.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public class BottomAppBarState extends EdgeTreatment implements Cloneable {

    public float cradleLeft;
    public float cradleTop;
    public float cradleRight;
    public float cradleBottom;
    public float cradleOffset;

    protected BottomAppBarState() {
        super();
    }
}
