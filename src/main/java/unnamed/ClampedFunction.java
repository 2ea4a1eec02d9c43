/*
 * Wraps ClampSpec's functions with clamping to its min and max. Kind 0 clamps inner's output, and
 * any other kind clamps the input before passing it to outer.
 */
package unnamed;

public final class ClampedFunction implements DoubleTransform {
    public final byte kind;
    public final ClampSpec owner;

    public ClampedFunction(ClampSpec clampSpec, byte kind) {
        this.kind = kind;
        this.owner = clampSpec;
    }

    @Override
    public final double apply(double d) {
        switch (this.kind) {
            case 0:
                // With min 0 and max 1, kind 0 turns an inner result of 1.5 into 1. Other kinds
                // pass 1 to outer for an input of 1.5.
                return MathUtil.clampDouble(this.owner.inner.apply(d), this.owner.min, this.owner.max);
            default:
                return this.owner.outer.apply(MathUtil.clampDouble(d, this.owner.min, this.owner.max));
        }
    }
}
