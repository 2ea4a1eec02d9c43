/*
 * Captures a fixed set of arguments and, when invoked as an h90 with a Composer and an Integer,
 * replays them into BaseState.i along with that composer. The Integer is only checked with
 * getClass, which throws on null; the flags passed on come from the stored changedFlags instead.
 */
package unnamed;

public final class ComposeAction implements h90 {

    public final FrameListener frameListener;
    public final Modifier layerAction;
    public final boolean enabled;
    public final yr1 layerContent;
    public final si paddingInsets;
    public final Padding contentPadding;
    public final TunnelClient axisConfig;
    public final int changedFlags;
    public final short defaultFlags;

    public ComposeAction(FrameListener frameListener, Modifier layerAction, boolean enabled, yr1 layerContent, si paddingInsets, Padding contentPadding, TunnelClient axisConfig, int changedFlags, int defaultFlags) {
        this.frameListener = frameListener;
        this.layerAction = layerAction;
        this.enabled = enabled;
        this.layerContent = layerContent;
        this.paddingInsets = paddingInsets;
        this.contentPadding = contentPadding;
        this.axisConfig = axisConfig;
        this.changedFlags = changedFlags;
        // Narrowing keeps only the low 16 bits, so 65535 is stored as -1, while values up to 32767
        // survive unchanged.
        this.defaultFlags = (short) defaultFlags;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        Composer applier = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set before interleaveBits, so changedFlags 6 and 7 both pass 7.
        int iH = MacConnectionUi.interleaveBits(this.changedFlags | 1);
        BaseState.i(this.frameListener, this.layerAction, this.enabled, this.layerContent, this.paddingInsets, this.contentPadding, this.axisConfig, applier, iH, this.defaultFlags);
        return Unit.a;
    }
}
