/*
 * Stand-in for Compose UI's LayoutCoordinates (androidx.compose.ui.layout.LayoutCoordinates) as
 * far as positions are asked of it: here the coordinates of an Android view, whose root is the
 * top of its view tree.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class PositionSource {
    public final View view;

    public PositionSource(View view) {
        this.view = view;
    }

    /**
     * Turns a packed offset local to the view into one in root coordinates (localToRoot): each
     * view up the tree adds its position in its parent, less the parent's scroll.
     */
    public final long toRootOffset(long local) {
        float x = Float.intBitsToFloat((int) (local >> 32));
        float y = Float.intBitsToFloat((int) local);
        View current = view;
        while (current != null) {
            x += current.getLeft() + current.getTranslationX();
            y += current.getTop() + current.getTranslationY();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            current = (View) parent;
            x -= current.getScrollX();
            y -= current.getScrollY();
        }
        // The root's own position is not part of root coordinates
        if (current != null) {
            x -= current.getLeft() + current.getTranslationX();
            y -= current.getTop() + current.getTranslationY();
        }
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }
}
