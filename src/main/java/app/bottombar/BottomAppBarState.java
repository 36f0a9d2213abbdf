package app.bottombar;

import app.shape.EdgeShape;

public class BottomAppBarState extends EdgeShape implements Cloneable {

    public float cradleLeft;
    public float cradleTop;
    public float cradleRight;
    public float cradleBottom;
    public float cradleOffset;

    /**
     * The cradle fields start at 0f, Java's default, and are public so any code can set them.
     */
    protected BottomAppBarState() {
        super(0);
    }
}
