/*
 * Replays a Buttons.button call with the captured arguments each time it is invoked with a
 * Composer. The passed change argument is ignored; instead, the stored changed bits with the low
 * bit set go through updateChangedFlags, and the flags byte is passed as the last argument.
 */
package unnamed;

public final class FlaggedRecomposeUpdater implements ComposeLambda {
    public final Task label;
    public final Modifier modifier;
    public final boolean enabled;
    public final ShapeStyle shape;
    public final ColorStyle colors;
    public final ComposeLambda content;
    public final int changed;
    public final byte flags;

    public FlaggedRecomposeUpdater(Task label, Modifier modifier, boolean enabled, ShapeStyle shape, ColorStyle colors, ComposeLambda content, int changed, int flags) {
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.content = content;
        this.changed = changed;
        // Only the low eight bits of flags survive the byte cast; for example 256 becomes 0 and
        // 255 becomes -1.
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Buttons.button(this.label, this.modifier, this.enabled, this.shape, this.colors, this.content, composer, HostPortParser.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}
