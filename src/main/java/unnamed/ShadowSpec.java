/*
 * Immutable value describing a drawable entry: a name, an item list, two optional paints with
 * their alphas, a line width, two style codes and a style limit, and a start, end and offset
 * range. The constructor takes ints for the flag and the styles and narrows them. equals and
 * hashCode cover the same fourteen fields, so equal specs always hash alike.
 */
package unnamed;

import java.util.List;

public final class ShadowSpec extends DrawableEntry {
    public final String name;
    public final List items;
    public final boolean altMode;
    public final PaintSource primaryPaint;
    public final float primaryAlpha;
    public final PaintSource secondaryPaint;
    public final float secondaryAlpha;
    public final float lineWidth;
    public final byte firstStyle;
    public final byte secondStyle;
    public final float styleLimit;
    public final float rangeStart;
    public final float rangeEnd;
    public final float rangeOffset;

    public ShadowSpec(String name, List items, int altMode, PaintSource primaryPaint, float primaryAlpha,
            PaintSource secondaryPaint, float secondaryAlpha, float lineWidth, int firstStyle, int secondStyle,
            float styleLimit, float rangeStart, float rangeEnd, float rangeOffset) {
        this.name = name;
        this.items = items;
        // Any nonzero int becomes true.
        this.altMode = altMode != 0;
        this.primaryPaint = primaryPaint;
        this.primaryAlpha = primaryAlpha;
        this.secondaryPaint = secondaryPaint;
        this.secondaryAlpha = secondaryAlpha;
        this.lineWidth = lineWidth;
        // The byte cast keeps only the low 8 bits, so 257 is stored as 1.
        this.firstStyle = (byte) firstStyle;
        this.secondStyle = (byte) secondStyle;
        this.styleLimit = styleLimit;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.rangeOffset = rangeOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class otherClass = other.getClass();
                // The classes must match exactly; an instance of any other class is never equal.
                if (ShadowSpec.class == otherClass) {
                    ShadowSpec that = (ShadowSpec) other;
                    // Float fields are compared with Float.compare, so a NaN field equals itself and
                    // 0.0 differs from -0.0; paints and items go through Equality.areEqual, which
                    // accepts null paints.
                    if (name.equals(that.name) && Equality.areEqual(primaryPaint, that.primaryPaint)
                            && Float.compare(primaryAlpha, that.primaryAlpha) == 0
                            && Equality.areEqual(secondaryPaint, that.secondaryPaint)
                            && Float.compare(secondaryAlpha, that.secondaryAlpha) == 0
                            && Float.compare(lineWidth, that.lineWidth) == 0
                            && firstStyle == that.firstStyle && secondStyle == that.secondStyle
                            && Float.compare(styleLimit, that.styleLimit) == 0
                            && Float.compare(rangeStart, that.rangeStart) == 0
                            && Float.compare(rangeEnd, that.rangeEnd) == 0
                            && Float.compare(rangeOffset, that.rangeOffset) == 0
                            && altMode == that.altMode && Equality.areEqual(items, that.items)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded as (acc + fieldHash) × 31 in declaration order, null paints
        // contribute 0, and altMode is added last without a multiply.
        int result = name.hashCode() * 31;
        result = (items.hashCode() + result) * 31;
        PaintSource primary = primaryPaint;
        result = (result + (primary != null ? primary.hashCode() : 0)) * 31;
        result = HashUtils.mixFloat(primaryAlpha, result, 31);
        PaintSource secondary = secondaryPaint;
        result = (result + (secondary != null ? secondary.hashCode() : 0)) * 31;
        result = HashUtils.mixFloat(secondaryAlpha, result, 31);
        result = HashUtils.mixFloat(lineWidth, result, 31);
        result = HashUtils.mixInt(firstStyle, result, 31);
        result = HashUtils.mixInt(secondStyle, result, 31);
        result = HashUtils.mixFloat(styleLimit, result, 31);
        result = HashUtils.mixFloat(rangeStart, result, 31);
        result = HashUtils.mixFloat(rangeEnd, result, 31);
        result = HashUtils.mixFloat(rangeOffset, result, 31);
        return Integer.hashCode(altMode ? 1 : 0) + result;
    }
}
