/*
 * Stand-in for Compose foundation's PaddingValues (androidx.compose.foundation.layout): padding in
 * dp on each side, start and end following the layout direction; a Scaffold hands its content the
 * padding its bars take (none here).
 */
package unnamed;

import android.view.View;

public final class PaddingValues {
    public static final PaddingValues ZERO = new PaddingValues(0f, 0f, 0f, 0f);

    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    // layoutDirection is View.LAYOUT_DIRECTION_LTR or RTL, as Configuration.getLayoutDirection gives it
    public final float startPadding(int layoutDirection) {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL ? this.end : this.start;
    }

    public final float endPadding(int layoutDirection) {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL ? this.start : this.end;
    }

    public final float topPadding() {
        return this.top;
    }

    public final float bottomPadding() {
        return this.bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PaddingValues)) {
            return false;
        }
        PaddingValues o = (PaddingValues) other;
        return o.start == start && o.top == top && o.end == end && o.bottom == bottom;
    }

    @Override
    public final int hashCode() {
        return ((Float.hashCode(start) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(end)) * 31 + Float.hashCode(bottom);
    }
}
