/*
 * Paints a single packed long color. applyToPaint resets the paint alpha to 1 and multiplies the
 * color's own alpha by the requested alpha, so 0.5 and 0.5 give 0.25. It removes any shader so the
 * color is what gets drawn. Equality goes through ColorEquality.equal, and the hash is
 * Long.hashCode of the color.
 */
package unnamed;

import android.graphics.Shader;

public final class SolidColor extends BrushBase {
    public final long color;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof SolidColor) {
            long otherColor = ((SolidColor) other).color;
            int sentinel = ColorOps.SENTINEL;
            return ColorEquality.equal(this.color, otherColor);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int sentinel = ColorOps.SENTINEL;
        return Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return ShortcutFactory.concatThree("SolidColor(value=", ColorOps.describe(this.color), ")");
    }

    @Override
    public final void applyToPaint(float alpha, long size, PaintScope paint) {
        paint.setAlpha(1.0F);
        long value = this.color;
        if (alpha != 1.0F) {
            value = ColorOps.copyWithAlpha(ColorOps.alpha(value) * alpha, value);
        }

        paint.setColor(value);
        // The shader is reset only when one is present, which avoids a redundant set.
        if (((Shader) paint.shader) != null) {
            paint.setShader((Shader) null);
        }
    }

    public SolidColor(long color) {
        this.color = color;
    }
}
