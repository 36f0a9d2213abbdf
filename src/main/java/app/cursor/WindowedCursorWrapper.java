/*
 * Exposes a cursor as a CrossProcessCursor when its chain of wrappers ends in an
 * AbstractWindowedCursor. The constructor peels off wrappers to find that windowed cursor.
 * getWindow, fillWindow, onMove and getWrappedCursor then go straight to it rather than to the
 * cursor handed to the superclass.
 */
package app.cursor;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public class WindowedCursorWrapper extends CursorWrapper implements CrossProcessCursor {

    public AbstractWindowedCursor windowedCursor;

    @Override
    @ResultIgnorabilityUnspecified
    public CursorWindow getWindow() {
        return windowedCursor.getWindow();
    }

    @Override
    public void fillWindow(final int position, final CursorWindow window) {
        windowedCursor.fillWindow(position, window);
    }

    @Override
    public final Cursor getWrappedCursor() {
        return windowedCursor;
    }

    @ResultIgnorabilityUnspecified
    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        return windowedCursor.onMove(oldPosition, newPosition);
    }

    public WindowedCursorWrapper(Cursor cursor) {
        super(cursor);
        // Unwrap at most 10 levels of wrappers to reach the windowed cursor
        int count = 0;
        // The loop unwraps at most 10 times. A windowed cursor nested in 11 wrappers is never
        // reached: the loop stops on the innermost wrapper, and the constructor throws below.
        while (count < 10 && cursor instanceof CursorWrapper) {
            cursor = ((CursorWrapper) cursor).getWrappedCursor();
            ++count;
        }
        if (cursor instanceof AbstractWindowedCursor) {
            windowedCursor = (AbstractWindowedCursor) cursor;
            return;
        }
        throw new IllegalArgumentException("Unknown type: " + cursor.getClass().getName());
    }
}
