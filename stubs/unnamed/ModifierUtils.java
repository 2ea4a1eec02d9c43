/*
 * Stand-in for Compose foundation's size, padding and offset modifiers (fillMaxSize, fillMaxWidth,
 * size, height, widthIn, heightIn, padding, PaddingValues, offset) and the drawing modifiers that a
 * view does not draw (clip, which leaves the chain unchanged): each returns the chain with its
 * element appended.
 */
package unnamed;

public final class ModifierUtils {
    public static final FillModifier fillMaxSize = new FillModifier(1f, 1f);

    private ModifierUtils() {
    }

    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        return modifier.then(new FillModifier(fraction, 0f));
    }

    public static Modifier size(Modifier modifier, float width, float height) {
        return ModifierElement.of(modifier, ModifierElement.SIZE, width, height, 0f, 0f);
    }

    /** size(dp): the same width and height. */
    public static Modifier squareSize(Modifier modifier, float size) {
        return size(modifier, size, size);
    }

    public static Modifier height(Modifier modifier, float height) {
        return ModifierElement.of(modifier, ModifierElement.SIZE, Float.NaN, height, 0f, 0f);
    }

    /** widthIn(min, max); NaN leaves a bound unset. */
    public static Modifier widthIn(Modifier modifier, float min, float max) {
        return ModifierElement.of(modifier, ModifierElement.SIZE_IN, min, max, Float.NaN, Float.NaN);
    }

    /** heightIn(min, max); NaN leaves a bound unset. */
    public static Modifier heightIn(Modifier modifier, float min, float max) {
        return ModifierElement.of(modifier, ModifierElement.SIZE_IN, Float.NaN, Float.NaN, min, max);
    }

    /** offset { IntOffset(x, y) }: moves the content by x and y (px) without changing its layout. */
    public static Modifier offset(Modifier modifier, float x, float y) {
        return ModifierElement.of(modifier, ModifierElement.OFFSET, x, y, 0f, 0f);
    }

    /** padding(start, top, end, bottom) in dp. */
    public static Modifier padding(Modifier modifier, float start, float top, float end, float bottom) {
        return ModifierElement.of(modifier, ModifierElement.PADDING, start, top, end, bottom);
    }

    public static Modifier padding(Modifier modifier, float all) {
        return padding(modifier, all, all, all, all);
    }

    /** padding(horizontal, vertical). */
    public static Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical) {
        return padding(modifier, horizontal, vertical, horizontal, vertical);
    }

    /** padding(horizontal, vertical) with defaults: mask bit 0 leaves horizontal at 0, bit 1 vertical. */
    public static Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical, int mask) {
        return paddingSymmetric(modifier, (mask & 1) != 0 ? 0f : horizontal, (mask & 2) != 0 ? 0f : vertical);
    }

    /** PaddingValues(horizontal, vertical) with the same defaults: start, top, end, bottom. */
    public static float[] paddingValues(float horizontal, int mask) {
        float h = (mask & 1) != 0 ? 0f : horizontal;
        return new float[]{h, 0f, h, 0f};
    }

    /** clip(shape) drawn at a press scale: a drawing effect, so the chain is unchanged. */
    public static Modifier clipScaled(Modifier modifier, RoundShape shape, float scale) {
        return modifier;
    }
}
