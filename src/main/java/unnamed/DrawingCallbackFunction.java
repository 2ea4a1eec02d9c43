/*
 * Stores the arguments for one call to xv0.a and replays them when f is called with a composer and
 * a flags value. Kind 0, set by the first constructor, wraps c00 content in a ConfigSink that the
 * composer remembers. It runs only when composer.N returns true, and calls composer.Q otherwise.
 * Kind 1 passes s80 content straight through.
 */
package unnamed;

public final class DrawingCallbackFunction implements h90 {
    public final byte kind;

    public final uw0 layoutInfo;
    public final kz0 placementScope;
    public final Object content;
    public final qj1 alignment;
    public final yr1 arrangement;
    public final long spacing;
    public final float crossAxisSpacing;
    public final eo overflowState;

    public DrawingCallbackFunction(uw0 layoutInfo, kz0 placementScope, c00 content, qj1 alignment, yr1 arrangement, long spacing, float crossAxisSpacing, eo overflowState) {
        this.kind = 0;
        this.layoutInfo = layoutInfo;
        this.placementScope = placementScope;
        this.content = content;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.spacing = spacing;
        this.crossAxisSpacing = crossAxisSpacing;
        this.overflowState = overflowState;
    }

    /**
     * The trailing int only selects this constructor, which sets kind 1; its value is not stored.
     */
    public DrawingCallbackFunction(uw0 layoutInfo, kz0 placementScope, s80 content, qj1 alignment, yr1 arrangement, long spacing, float crossAxisSpacing, eo overflowState, int unused) {
        this.kind = 1;
        this.layoutInfo = layoutInfo;
        this.placementScope = placementScope;
        this.content = content;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.spacing = spacing;
        this.crossAxisSpacing = crossAxisSpacing;
        this.overflowState = overflowState;
    }

    @Override
    public Object f(Object arg1, Object arg2) {
        byte kind = this.kind;
        k72 unit = k72.a;

        Object content = this.content;

        switch (kind) {
            case 0: {
                c00 itemContent = (c00) content;
                aa0 composer = (aa0) arg1;
                int changed = (Integer) arg2;
                // N receives bit 0 of changed and whether the low two bits differ from 2; when it
                // returns false, the else branch calls Q and xv0.a is not called.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    boolean contentChanged = composer.f(itemContent);
                    Object rememberedValue = composer.K();
                    // A new ConfigSink is built only when the content changed or K returned kp.a.
                    // It is stored with e0, so a later pass with the same content gets it back
                    // from K instead of building another.
                    if (contentChanged || rememberedValue == kp.a) {
                        rememberedValue = new ConfigSink(itemContent, (byte) 0);
                        composer.e0(rememberedValue);
                    }

                    s80 s = (s80) rememberedValue;
                    xv0.a(this.layoutInfo, placementScope, s, alignment, arrangement, spacing, crossAxisSpacing, overflowState, composer, 0);
                } else {
                    composer.Q();
                }

                return unit;
            }
            default: {
                s80 s = (s80) content;
                aa0 composer = (aa0) arg1;
                // Kind 1 ignores arg2 and passes the value that ks.a0(1) returns as the flags.
                int updatedFlags = ks.a0(1);
                xv0.a(this.layoutInfo, placementScope, s, alignment, arrangement, spacing, crossAxisSpacing, overflowState, composer, updatedFlags);
                return unit;
            }
        }
    }
}
