/*
 * Captures every argument of a ScreenContent.render call so that the call can be replayed later
 * with a new host. invoke takes the host from its first argument, ignores the second, and returns
 * the unit value.
 */
package unnamed;

/**
 * Re-invokes {@link ScreenContent#render} with the captured arguments and
 * updated change flags.
 */
public final class ScreenContentLambda implements TwoArgFunction {
    public final ModifierChain scope;
    public final ContentBlock contentSpec;
    public final TextStyleSpec startPadding;
    public final TextStyleSpec endPadding;
    public final ContentBlock startShape;
    public final ContentBlock endShape;
    public final float spacing;
    public final PaddingSpec alignment;
    public final ArrangementSpec arrangement;
    public final MeasureRules measurePolicy;
    public final ItemSource itemProvider;
    public final int firstIndex;
    public final int lastIndex;

    public ScreenContentLambda(ModifierChain scope, ContentBlock contentSpec, TextStyleSpec startPadding,
            TextStyleSpec endPadding, ContentBlock startShape, ContentBlock endShape, float spacing,
            PaddingSpec alignment, ArrangementSpec arrangement, MeasureRules measurePolicy,
            ItemSource itemProvider, int firstIndex, int lastIndex) {
        this.scope = scope;
        this.contentSpec = contentSpec;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.startShape = startShape;
        this.endShape = endShape;
        this.spacing = spacing;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.measurePolicy = measurePolicy;
        this.itemProvider = itemProvider;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        ComposeHost host = (ComposeHost) a;
        // The low bit is forced on in the first flag word before it goes through
        // ChangedFlags.update, and lastIndex is passed as the second flag word; in this call both
        // fields act as flag words.
        int changed = ChangedFlags.update(firstIndex | 1);
        int changed1 = ChangedFlags.update(lastIndex);
        // Argument order matters: the host goes between itemProvider and the two flag words.
        ScreenContent.render(scope, contentSpec, startPadding, endPadding, startShape, endShape, spacing, alignment,
                arrangement, measurePolicy, itemProvider, host, changed, changed1);
        return UnitValue.INSTANCE;
    }
}
