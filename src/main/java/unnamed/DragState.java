/*
 * Groups the scope, layout state and fling spec of one drag with an offset holder; the
 * constructor's flag mask decides whether the given fling spec or a default FlingSpec(true,
 * FlingCurve.DEFAULT) is stored.
 */
package unnamed;

public final class DragState {
    public final DragScope scope;
    public final DragLayout layoutState;
    public final FloatHolder offsetAnim;
    public final FlingSpec flingSpec;

    public DragState(final DragScope scope, final DragLayout layoutState, FlingSpec flingSpec, final int n) {
        // bit 8 of the mask means no fling spec was passed: use the default one
        if ((n & 0x8) != 0x0) {
            final FlingCurve curve = FlingCurve.DEFAULT;
            flingSpec = new FlingSpec(true, curve);
        }
        this.scope = scope;
        this.layoutState = layoutState;
        // The offset holder always starts at 0 for each new DragState.
        this.offsetAnim = new FloatHolder(0.0f);
        this.flingSpec = flingSpec;
    }
}
