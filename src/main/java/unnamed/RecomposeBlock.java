/*
 * Re-runs BlockRenderer.render with the arguments captured at construction, using the composer it
 * is given. The stored change bits get bit 0 set and pass through MacConnectionUi.interleaveBits
 * before the call. It always returns Unit.
 */
package unnamed;

public final class RecomposeBlock implements Function2 {
    public final BlockSource content;
    public final Modifier modifier;
    public final float strength;
    public final TintSpec tint;
    public final long startOffset;
    public final long endOffset;
    public final ComposeContent painter;
    public final int changedBits;

    public RecomposeBlock(BlockSource blockSource, Modifier modifier, float strength,
                          TintSpec tintSpec, long startOffset, long endOffset,
                          ComposeContent painter, int changedBits) {
        this.content = blockSource;
        this.modifier = modifier;
        this.strength = strength;
        this.tint = tintSpec;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.painter = painter;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;

        int changed = MacConnectionUi.interleaveBits(changedBits | 1);
        BlockRenderer.render(content, modifier, strength, tint, startOffset, endOffset, painter, composer, changed);

        return Unit.INSTANCE;
    }
}
