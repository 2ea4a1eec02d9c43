/*
 * Stand-in for Compose foundation's BoxScope, ColumnScope and RowScope: the child modifiers that
 * place a child inside its parent layout (align, weight).
 */
package unnamed;

public final class BoxScope {
    public static final BoxScope scope = new BoxScope();

    /** Places the child in the box (or across the row or column) by the alignment. */
    public final Modifier align(Modifier modifier, BoxAlignment alignment) {
        return ModifierElement.of(modifier, ModifierElement.ALIGN, alignment.gravity, 0f, 0f, 0f);
    }

    public final Modifier align(Modifier modifier, HorizontalAlignment alignment) {
        return ModifierElement.of(modifier, ModifierElement.ALIGN, alignment.gravity, 0f, 0f, 0f);
    }

    /** Gives the child its weight's share of the row's or column's free space. */
    public final Modifier weight(Modifier modifier, float weight, boolean fill) {
        return ModifierElement.of(modifier, ModifierElement.WEIGHT, weight, 0f, 0f, 0f);
    }
}
