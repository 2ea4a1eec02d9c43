/*
 * Wraps a measured result, the delegate, together with the line list and scroll bookkeeping of one
 * layout pass, and forwards every Measured query to that delegate. withShift moves the whole block
 * of lines by n pixels without a fresh layout: it checks that the shift is allowed, edits the
 * shared TextLine objects in place (their offsets, their placeable offsets and, if asked, their
 * animation offsets), then returns a new TextLayout that reuses the same list with an updated
 * start offset. A null result means no shift was applied and nothing was changed. getSizeKey packs
 * the delegate's size into one long.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class TextLayout implements Measured {
    public final TextLine layout;
    public final int startOffset;
    public final boolean overflowed;
    public final float offsetX;
    public final Measured delegate;
    public final float lineSpacing;
    public final boolean enabled;
    public final Scope scope;
    public final Density sizing;
    public final long packedSize;
    public final int maxLines;
    public final List lines;
    public final int width;
    public final int height;
    public final int firstLine;
    public final TextStyle textStyle;
    public final int overflowIndex;
    public final int lastCharIndex;

    public TextLayout(final TextLine layout, final int startOffset, final boolean overflowed, final float offsetX, final Measured delegate, final float lineSpacing, final boolean enabled, final Scope scope, final Density sizing, final long packedSize, final int maxLines, final List lines, final int width, final int height, final int firstLine, final TextStyle textStyle, final int overflowIndex, final int lastCharIndex) {
        this.layout = layout;
        this.startOffset = startOffset;
        this.overflowed = overflowed;
        this.offsetX = offsetX;
        this.delegate = delegate;
        this.lineSpacing = lineSpacing;
        this.enabled = enabled;
        this.scope = scope;
        this.sizing = sizing;
        this.packedSize = packedSize;
        this.maxLines = maxLines;
        this.lines = lines;
        this.width = width;
        this.height = height;
        this.firstLine = firstLine;
        this.textStyle = textStyle;
        this.overflowIndex = overflowIndex;
        this.lastCharIndex = lastCharIndex;
    }

    /**
     * Every Measured method below forwards to delegate unchanged, so size and attributes always
     * come from it and never from the width and height fields.
     */
    @Override // unnamed.Measured
    public final Map getAttributes() {
        return this.delegate.getAttributes();
    }

    @Override // unnamed.Measured
    public final void invalidate() {
        this.delegate.invalidate();
    }

    @Override // unnamed.Measured
    public final ComposeLambda getLayoutInfo() {
        return this.delegate.getLayoutInfo();
    }

    @Override // unnamed.Measured
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override // unnamed.Measured
    public final StateObserver getPlacementHandler() {
        return this.delegate.getPlacementHandler();
    }

    @Override // unnamed.Measured
    public final StateObserver getPlaceholder() {
        return this.delegate.getPlaceholder();
    }

    @Override // unnamed.Measured
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    /**
     * Returns null, with every line untouched, when shifting is disabled, there are no lines or no
     * layout, the new start offset would fall outside [0, layout.sizeWithSpacing()), or the first
     * or last line is nonScrollable. Example: startOffset 10 and n 3 give a new start offset of 7,
     * accepted only if sizeWithSpacing() is above 7.
     */
    public final TextLayout withShift(final int n, final boolean moveAnimations) {
        if (this.enabled) {
            return null;
        }
        final List lines = this.lines;
        if (lines.isEmpty()) {
            return null;
        }
        final TextLine layout = this.layout;
        if (layout == null) {
            return null;
        }
        final int j = layout.sizeWithSpacing();
        final int n2 = this.startOffset - n;
        if (n2 < 0) {
            return null;
        }
        if (n2 >= j) {
            return null;
        }
        final TextLine textLine = (TextLine)ListOps.first(lines);
        final TextLine textLine2 = (TextLine)ListOps.last(lines);
        if (textLine.nonScrollable) {
            return null;
        }
        if (textLine2.nonScrollable) {
            return null;
        }
        final int n3 = textLine.offset;
        final int width = this.width;
        final int height = this.height;
        // The room check compares the first line with width and the last line with height, and a
        // shift that reaches the smaller room returns null. For negative n the room is the part
        // past the edge: a first line of size 120 at offset -10 with width 100 leaves 10, so n =
        // -10 is refused and n = -9 allowed.
        if (n < 0) {
            if (Math.min(textLine.sizeWithSpacing() + n3 - width, textLine2.sizeWithSpacing() + textLine2.offset - height) <= -n) {
                return null;
            }
        }
        else {
            final int min = Math.min(width - n3, height - textLine2.offset);
            if (min <= n) {
                return null;
            }
        }
        // From here the shared TextLine objects are changed in place, so every holder of this
        // lines list sees the shift; nonScrollable lines between the first and last keep their
        // offsets.
        for (int size = lines.size(), i = 0; i < size; ++i) {
            final TextLine textLine3 = (TextLine)lines.get(i);
            final int[] v = textLine3.placeableOffsets;
            if (!textLine3.nonScrollable) {
                textLine3.offset += n;
                // offsets are stored in pairs; only the second value of each pair moves
                for (int length = v.length, j2 = 0; j2 < length; ++j2) {
                    if ((j2 & 0x1) != 0x0) {
                        v[j2] += n;
                    }
                }
                if (!moveAnimations) {
                    continue;
                }
                for (int size2 = textLine3.placeables.size(), k = 0; k < size2; ++k) {
                    final ItemAnimation animation = textLine3.animator.getAnimation(k, textLine3.key);
                    if (animation != null) {
                        // Only the low 32 bits take n, and they wrap within themselves without
                        // carrying into the high half: a raw offset of (5 << 32) | 100 with n 3
                        // becomes (5 << 32) | 103.
                        final long l = animation.rawOffset;
                        // keep the high half, shift the low half
                        animation.rawOffset = (long)(int)(l >> 32) << 32 | ((int)(l & 0xFFFFFFFFL) + n & 0xFFFFFFFFL);
                    }
                }
            }
        }
        // overflowed is sticky: once true it stays true; otherwise it turns true only for a
        // positive shift.
        boolean overflowed = this.overflowed;
        if (!overflowed) {
            if (n <= 0) {
                overflowed = false;
            }
            else {
                overflowed = true;
            }
        }
        // The new layout shares the already changed list and records n, the shift just applied, as
        // offsetX rather than a running total.
        return new TextLayout(this.layout, n2, overflowed, (float)n, this.delegate, this.lineSpacing, this.enabled, this.scope, this.sizing, this.packedSize, this.maxLines, lines, this.width, this.height, this.firstLine, this.textStyle, this.overflowIndex, this.lastCharIndex);
    }

    // height in the high 32 bits, width in the low 32 bits
    public final long getSizeKey() {
        final Measured delegate = this.delegate;
        // Masking the width stops a negative width from sign-extending over the height half;
        // height 20 and width 30 give (20 << 32) | 30.
        return (long)delegate.getHeight() << 32 | ((long)delegate.getWidth() & 0xFFFFFFFFL);
    }
}
