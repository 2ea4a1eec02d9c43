/*
 * Stand-in for Compose foundation's TextLayoutResultProxy (androidx.compose.foundation.text): the
 * laid-out text of a text field together with where the inner text sits in the field's decoration
 * box. Here the field is an Android TextView: its Layout gives the lines, and its padding and
 * scroll give the inner position.
 */
package unnamed;

import android.widget.TextView;

public final class TextFieldLayout {
    public final LineLayout lineLayout;
    // Position of the inner text in the decoration box, x and y floats packed as in Offset
    public final long innerOffset;

    public TextFieldLayout(TextView view) {
        this.lineLayout = new LineLayout(view.getLayout());
        float x = view.getTotalPaddingLeft() - view.getScrollX();
        float y = view.getTotalPaddingTop() - view.getScrollY();
        this.innerOffset = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }

    /**
     * Turns a packed point in decoration-box coordinates into one in the inner text's coordinates
     * (translateDecorationToInnerCoordinates).
     */
    public final long toLocal(long point) {
        float x = Float.intBitsToFloat((int) (point >> 32)) - Float.intBitsToFloat((int) (innerOffset >> 32));
        float y = Float.intBitsToFloat((int) point) - Float.intBitsToFloat((int) innerOffset);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }
}
