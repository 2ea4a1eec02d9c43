/*
 * Stand-in for Compose foundation's getMagnifierCenter for SelectionContainer
 * (androidx.compose.foundation.text.selection.SelectionManager): where the magnifier over a dragged
 * selection handle is centred.
 */
package unnamed;

public final class SelectionOffsets {
    // Offset.Unspecified: NaN in both halves
    public static final long UNSPECIFIED = 9205357640488583168L;

    private SelectionOffsets() {
    }

    /**
     * The drag x, clamped to the extent of the line that holds offset, and the middle of that
     * line, packed as an Offset. It is unspecified without a drag or a layout, and when the drag
     * strays further than half the magnifier's width (the high half of size) from the line.
     */
    public static long computeOffset(NioBridge manager, long size, int offset) {
        Offset drag = manager.dragPosition();
        LineLayout layout = manager.layout;
        if (drag == null || layout == null || offset > layout.layout.getText().length()) {
            return UNSPECIFIED;
        }
        float dragX = Float.intBitsToFloat((int) (drag.packed >> 32));
        LineMetrics lines = layout.lines;
        int line = lines.lineForOffset(offset);
        float left = layout.lineLeft(line);
        float right = layout.lineRight(line);
        float x = Math.max(Math.min(left, right), Math.min(dragX, Math.max(left, right)));
        if (!IntSize.isEqual(size, 0L) && Math.abs(dragX - x) > (int) (size >> 32) / 2) {
            return UNSPECIFIED;
        }
        float top = lines.lineTop(line);
        float y = (lines.lineBottom(line) - top) / 2.0F + top;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }
}
