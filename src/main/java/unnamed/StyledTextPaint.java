/*
 * A TextPaint that remembers the last brush, color, draw style, shadow and decoration it was given
 * and touches the underlying paint only when a new value differs. A Paint2 wrapper, created on
 * first use, carries alpha, shader and stroke settings. applyBrush sends solid colors through
 * applyColor and shader brushes through a memoized shader keyed on brush and size, while
 * applyColor drops any shader, so a brush and a color replace each other.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

public final class StyledTextPaint extends TextPaint {
    /**
     * Created lazily by getStrokeDelegate and kept afterwards; reads should go through that
     * getter, since the field starts null.
     */
    public Paint2 strokeDelegate;
    public Brush shader;
    public ShaderSize shaderSize;
    public ShaderHolder shaderHolder;
    /**
     * Last alpha stored as a byte; alphaApplied tells an unset value apart from a stored 0.
     */
    public byte alpha;
    private boolean alphaApplied;
    public ColorDebug color;
    public DrawStyle drawStyle;
    public Shadow shadow;
    public TextDecoration textDecoration;

    public StyledTextPaint(int flags) {
        super(flags);
    }

    public final Paint2 getStrokeDelegate() {
        Paint2 delegate = this.strokeDelegate;
        delegate = delegate != null ? delegate : new Paint2(this);
        this.strokeDelegate = delegate;
        return delegate;
    }

    public final void applyAlpha(int alpha) {
        // Alpha is compared after truncation to a byte: after applyAlpha(0), a call with 256 casts
        // to the same byte 0 and is skipped.
        if (!this.alphaApplied || (byte)alpha != this.alpha) {
            this.getStrokeDelegate().d(alpha);
            this.alpha = (byte)alpha;
            this.alphaApplied = true;
        }
    }

    public final void applyBrush(Brush brush, long size, float alpha) {
        // A null brush clears all three shader caches and the paint's own shader.
        if (brush == null) {
            this.shaderHolder = null;
            this.shader = null;
            this.shaderSize = null;
            this.setShader((Shader)null);
        } else {
            if (brush instanceof SolidColor) {
                // A solid color is merged with alpha by ModelFactory.r and applied as a plain
                // color; applyColor then drops the shader caches.
                long color = ((SolidColor)brush).a;
                this.applyColor(ModelFactory.r(alpha, color));
                return;
            }

            if (!(brush instanceof ShaderBrush)) {
                Logger.s();
                return;
            }

            boolean usePreviousBrush = false;
            // The cached shader is reused only when the brush equals the stored one under Cache.g
            // and the size matches the stored ShaderSize.
            if (Cache.g(this.shader, brush)) {
                ShaderSize shaderSize = this.shaderSize;
                if (shaderSize != null) {
                    usePreviousBrush = ShaderSize.a(shaderSize.a, size);
                }
            }

            // 9205357640488583168L packs two NaN halves: no size is known
            if (!usePreviousBrush && size != 9205357640488583168L) {
                // A new memoized holder is built only when brush or size changed and the size is
                // known; with an unknown size the previous holder, possibly null, stays in use.
                this.shader = brush;
                this.shaderSize = new ShaderSize(size);
                this.shaderHolder = Memoizer.b(new ConfigSink(brush, size));
            }

            Paint2 delegate = this.getStrokeDelegate();
            ShaderHolder holder = this.shaderHolder;
            Shader newShader;
            if (holder != null) {
                newShader = (Shader)holder.getValue();
            } else {
                newShader = null;
            }

            delegate.h(newShader);
            // Clearing the cached color makes the next applyColor count as a change for any value
            // except 16L.
            this.color = null;
            ArrayFactory.k0(this, alpha);
        }
    }

    public final void applyColor(long color) {
        ColorDebug colorDebug = this.color;
        boolean colorChanged;
        if (colorDebug != null) {
            colorChanged = !ColorOps.a(colorDebug.a, color);
        } else {
            colorChanged = true;
        }

        // A value of 16L is never applied; any other changed value sets the paint color and
        // discards the shader, so the color replaces a brush.
        if (colorChanged && color != 16L) {
            this.color = new ColorDebug(color);
            this.setColor(ColorSpaceUtils.B(color));
            this.shaderHolder = null;
            this.shader = null;
            this.shaderSize = null;
            this.setShader((Shader)null);
        }
    }

    public final void setDrawStyle(DrawStyle drawStyle) {
        // Null arguments are ignored and equal ones skip all work; setShadow and setTextDecoration
        // use the same guard.
        if (drawStyle != null && !Cache.g(this.drawStyle, drawStyle)) {
            this.drawStyle = drawStyle;
            if (drawStyle.equals(FillStyle.a)) {
                this.setStyle(Paint.Style.FILL);
            } else {
                if (!(drawStyle instanceof StrokeStyle)) {
                    Logger.s();
                    return;
                }

                // For a stroke style, the width, the miter and the two other StrokeStyle fields go
                // through the delegate, and any path effect is cleared.
                this.getStrokeDelegate().l(1);
                this.getStrokeDelegate().k(((StrokeStyle)drawStyle).a);
                Paint2 delegate = this.getStrokeDelegate();
                float miter = ((StrokeStyle)drawStyle).b;
                delegate.a.setStrokeMiter(miter);
                this.getStrokeDelegate().j(((StrokeStyle)drawStyle).d);
                this.getStrokeDelegate().i(((StrokeStyle)drawStyle).c);
                this.getStrokeDelegate().a.setPathEffect(null);
            }

        }
    }

    public final void setShadow(Shadow shadow) {
        if (shadow != null && !Cache.g(this.shadow, shadow)) {
            this.shadow = shadow;
            // Shadow.d counts as no shadow, so the shadow layer is removed.
            if (shadow.equals(Shadow.d)) {
                this.clearShadowLayer();
            } else {
                float blurRadius = this.shadow.c;
                float radius = blurRadius;
                // a zero radius would remove the shadow layer
                if (blurRadius == 0.0F) {
                    radius = Float.MIN_VALUE;
                }

                long offset = this.shadow.b;
                // The shadow offset packs dx and dy as float bits in the high and low 32 bits.
                float dx = Float.intBitsToFloat((int)(offset >> 32));
                offset = this.shadow.b;
                float dy = Float.intBitsToFloat((int)(offset & 4294967295L));
                this.setShadowLayer(radius, dx, dy, ColorSpaceUtils.B(this.shadow.a));
            }

        }
    }

    public final void setTextDecoration(TextDecoration textDecoration) {
        if (textDecoration != null && !Cache.g(this.textDecoration, textDecoration)) {
            this.textDecoration = textDecoration;
            int unl = textDecoration.a;
            boolean enabled;
            // Bit 1 of the decoration enables underline and bit 2 strikethrough, each on its own;
            // a value of 3 sets both and 0 clears both.
            if ((unl | 1) == unl) {
                enabled = true;
            } else {
                enabled = false;
            }

            this.setUnderlineText(enabled);
            enabled = false;
            unl = this.textDecoration.a;
            if ((unl | 2) == unl) {
                enabled = true;
            }

            this.setStrikeThruText(enabled);
        }
    }
}
