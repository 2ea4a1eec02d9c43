/*
 * Holds a measured layout together with a window of grid lines and their geometry, and forwards
 * every kv0 method to the wrapped measureResult. shiftLines moves the visible lines in place by an
 * integer amount. It returns a new instance whose start index moves the other way, or null when
 * the shift cannot be applied. The line list and its GridCell objects are shared between the old
 * and the new instance, so a successful shift changes both. packedSize combines two measureResult
 * values into one long.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ShiftedTextLayout implements kv0 {
    public final int startIndex;
    public final boolean isShifted;
    public final float shiftAmount;
    public final kv0 measureResult;
    public final TextLayoutInput layoutInput;
    public final float scale;
    public final boolean isLocked;
    public final Scope2 config;
    public final zv style;
    public final int maxLines;
    public final ActionFunction lineCallback;
    public final ActionFunction dropCallback;
    public final int minLines;
    public final List lines;
    public final int firstLineTop;
    public final int lastLineBottom;
    public final int maxWidth;
    public final d41 layoutDirection;
    public final int startOffset;
    public final int endOffset;

    /**
     * Arguments are stored by position; shiftLines relies on this order when it rebuilds the
     * instance, passing the new start index as i, the shifted flag as z and the shift amount as f.
     */
    public ShiftedTextLayout(TextLayoutInput textLayoutInput, int i, boolean z, float f,
                             kv0 measureResult, float f2, boolean z2,
                             Scope2 scope2, zv density, int i2,
                             ActionFunction actionFunction, ActionFunction actionFunction2,
                             int i3, List list, int i4, int i5, int i6,
                             d41 orientation, int i7, int i8) {
        this.layoutInput = textLayoutInput;
        this.startIndex = i;
        this.isShifted = z;
        this.shiftAmount = f;
        this.measureResult = measureResult;
        this.scale = f2;
        this.isLocked = z2;
        this.config = scope2;
        this.style = density;
        this.maxLines = i2;
        this.lineCallback = actionFunction;
        this.dropCallback = actionFunction2;
        this.minLines = i3;
        this.lines = list;
        this.firstLineTop = i4;
        this.lastLineBottom = i5;
        this.maxWidth = i6;
        this.layoutDirection = orientation;
        this.startOffset = i7;
        this.endOffset = i8;
    }

    @Override
    public final Map a() {
        return this.measureResult.a();
    }

    @Override
    public final void b() {
        this.measureResult.b();
    }

    @Override
    public final h90 c() {
        return this.measureResult.c();
    }

    @Override
    public final int d() {
        return this.measureResult.d();
    }

    @Override
    public final ActionFunction e() {
        return this.measureResult.e();
    }

    @Override
    public final ActionFunction f() {
        return this.measureResult.f();
    }

    @Override
    public final int g() {
        return this.measureResult.g();
    }

    /**
     * Returns null when the layout is locked, has no lines, has no layoutInput, would move
     * startIndex outside 0 to lineCount minus one, has a hidden first or last line, or lacks room
     * for the shift. For example, startIndex 2 with i 3 gives -1 and returns null.
     */
    public final ShiftedTextLayout shiftLines(int i, boolean z) {
        ShiftedTextLayout shiftedTextLayout;
        if (!this.isLocked) {
            List list = this.lines;
            if (!list.isEmpty()) {
                TextLayoutInput textLayoutInput = this.layoutInput;
                if (textLayoutInput != null) {
                    int i2 = textLayoutInput.lineCount;
                    int i3 = this.startIndex - i;
                    if (i3 < 0 || i3 >= i2) {
                        shiftedTextLayout = null;
                    } else {
                        GridCell gridCell = (GridCell) dm.z0(list);
                        GridCell gridCell2 = (GridCell) dm.F0(list);
                        if (gridCell.hidden || gridCell2.hidden) {
                            shiftedTextLayout = null;
                        } else {
                            int i4 = this.lastLineBottom;
                            int i5 = this.firstLineTop;
                            d41 orientation = this.layoutDirection;
                            // For a negative shift, both ends need more than -i of room, measured
                            // as mainSize plus kt.S of the cell minus the stored edge; for a
                            // positive shift, the room is the stored edge minus kt.S of the cell.
                            // Example: i 3, firstLineTop 10 with kt.S 5 gives 5, and
                            // lastLineBottom 20 with kt.S 18 gives 2; the minimum, 2, is not above
                            // 3, so the call returns null.
                            if (i < 0) {
                                int lineOffset = kt.S(gridCell, orientation);
                                int startGap = gridCell.mainSize() + lineOffset - i5;
                                int lineOffset2 = kt.S(gridCell2, orientation);
                                if (Math.min(startGap, gridCell2.mainSize() + lineOffset2 - i4) <= -i) {
                                    return null;
                                }
                            } else if (Math.min(i5 - kt.S(gridCell, orientation), i4 - kt.S(gridCell2, orientation)) <= i) {
                                return null;
                            }
                            int size = list.size();
                            // Hidden lines keep their offsets; each visible line moves by i, and
                            // when z is true every non-null cell from its provider moves as well.
                            for (int i6 = 0; i6 < size; i6++) {
                                GridCell gridCell3 = (GridCell) list.get(i6);
                                if (!gridCell3.hidden) {
                                    long j = gridCell3.packedOffset;
                                    int i7 = (int) (j >> 32);
                                    // Adds the shift to the low 32 bits and keeps the high 32 bits.
                                    long shifted = (long) i7 << 32 | (int) (j & 4294967295L) + i & 4294967295L;
                                    gridCell3.packedOffset = shifted;
                                    if (z) {
                                        int size2 = gridCell3.items.size();
                                        for (int i8 = 0; i8 < size2; i8++) {
                                            sn0 cell = gridCell3.provider.getCell(i8, gridCell3.index);
                                            if (cell != null) {
                                                long j2 = cell.l;
                                                int i9 = (int) (j2 >> 32);
                                                // The final mask stops a negative low sum from
                                                // sign-extending into the high half; for example,
                                                // high 7 and low 100 with i -4 give high 7 and low
                                                // 96.
                                                long shifted2 = (long) i9 << 32 | (int) (j2 & 4294967295L) + i & 4294967295L;
                                                cell.l = shifted2;
                                            }
                                        }
                                    }
                                }
                            }
                            // isShifted stays true once any shift was positive, and the new
                            // instance records only this call's i as shiftAmount, not a running
                            // total.
                            if (!this.isShifted && i <= 0) {
                                z = false;
                            } else {
                                z = true;
                            }
                            shiftedTextLayout = new ShiftedTextLayout(this.layoutInput, i3, z, i, this.measureResult, this.scale, this.isLocked, this.config, this.style, this.maxLines, this.lineCallback, this.dropCallback, this.minLines, list, this.firstLineTop, this.lastLineBottom, this.maxWidth, orientation, this.startOffset, this.endOffset);
                        }
                    }
                    return shiftedTextLayout;
                }
            }
        }
        return null;
    }

    /**
     * Puts g() in the high 32 bits and d() in the low 32 bits; for example, g 200 and d 100 give
     * (200 << 32) | 100.
     */
    public final long packedSize() {
        kv0 measureResult = this.measureResult;
        return (measureResult.d() & 4294967295L) | (((long) measureResult.g()) << 32);
    }
}
