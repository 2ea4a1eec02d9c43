/*
 * Builds one measured TextLine per item index by combining the item key and type from ItemSource
 * with placeables from spans. The alignment, padding, spacing, constraints and style it uses are
 * all captured once at construction.
 */
package unnamed;

import java.util.List;

public final class GridItemProvider extends GridItemSource {
    public final ContentHolder density;
    public final int itemCount;
    public final int spacing;
    public final Alignment alignment;
    public final int startPadding;
    public final int endPadding;
    public final long constraints;
    public final StyleSet style;
    public final ItemSource state;
    public final ContentHolder content;
    public final long seed;

    public GridItemProvider(long j, ItemSource itemSource, ContentHolder contentHolder, int i, int i2, Alignment alignment, int i3, int i4, long j2, StyleSet n2) {
        super((byte) 1);
        this.density = contentHolder;
        this.itemCount = i;
        this.spacing = i2;
        this.alignment = alignment;
        this.startPadding = i3;
        this.endPadding = i4;
        this.constraints = j2;
        this.style = n2;
        this.state = itemSource;
        this.content = contentHolder;
        // seed is derived once from the first constructor argument and never changes afterwards.
        this.seed = ConstraintUtils.pack(0, SizeUtils.toInt(j), 0, Integer.MAX_VALUE, 5);
    }

    @Override // unnamed.GridItemSource
    public final ItemLayout measureItem(int i, int i2, int i3, long j) {
        // Only the index and the long j reach createItem; the two middle arguments are ignored.
        return createItem(i, j);
    }

    public final TextLine createItem(int i, long j) {
        ItemSource source = this.state;
        Object itemKey = source.getKey(i);
        Object itemType = source.provider.getType(i);
        List placeables = spans(this.content, i, j);
        // The last item gets no trailing spacing.
        int spacing = i == this.itemCount - 1 ? 0 : this.spacing;
        Density density = this.density.owner.getLayoutDirection();
        StyleParams style = this.style.params;
        return new TextLine(i, placeables, this.alignment, density, this.startPadding, this.endPadding, spacing, this.constraints, itemKey, itemType, style, j);
    }
}
