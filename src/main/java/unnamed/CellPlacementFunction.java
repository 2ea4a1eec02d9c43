/*
 * Lays out one of two item groups of an AlignmentLayoutState inside that group's stored width and
 * height. Each non-null item's size and the group size are packed into longs, passed to the
 * owner's alignment in left-to-right direction, and the returned packed offset is unpacked into x
 * and y for PlacementHelper.placeAt. Null entries are skipped, and the unit value is always
 * returned.
 */
package unnamed;

/**
 * Places every non-null item of one of the two item groups of a layout at its
 * aligned position (kind 0: first group, otherwise: second group).
 */
public final class CellPlacementFunction extends LambdaBase implements SingleArgFunction {
    public final byte kind;
    public final AlignmentLayoutState layout;

    public CellPlacementFunction(AlignmentLayoutState layout, byte kind) {
        super(1);
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        UnitValue result = UnitValue.INSTANCE;
        int i = 0;
        AlignmentLayoutState layout = this.layout;
        switch (kind) {
            case 0: {
                PlacementHelper scope = (PlacementHelper) o;
                PlacedItem[] items = layout.firstItems;
                int width = layout.firstWidth;
                int height = layout.firstHeight;
                int length = items.length;
                for (; i < length; i++) {
                    PlacedItem item = items[i];
                    // Packing puts width in the high 32 bits and height in the low 32; masking the
                    // height stops a negative int from sign-extending over the width. Width 3 and
                    // height 5 pack to 0x0000000300000005.
                    if (item != null) {
                        // sizes are packed as (width << 32 | height)
                        long offset = layout.owner.alignment.align(
                                (long) item.width << 32 | item.height & 0xffffffffL,
                                (long) width << 32 | height & 0xffffffffL,
                                LayoutDir.Ltr);
                        // The offset's high 32 bits are x and its low 32 bits are y:
                        // 0x0000000A00000014 places the item at (10, 20).
                        PlacementHelper.placeAt(scope, item, (int) (offset >> 32), (int) (offset & 0xffffffffL));
                    }
                }
                return result;
            }
            default: {
                PlacementHelper scope = (PlacementHelper) o;
                PlacedItem[] items = layout.secondItems;
                int width = layout.secondWidth;
                int height = layout.secondHeight;
                int length = items.length;
                for (; i < length; i++) {
                    PlacedItem item = items[i];
                    if (item != null) {
                        ContentAligner alignment = layout.owner.alignment;
                        int itemWidth = item.width;
                        // Same packing as the first group with the OR operands swapped, which
                        // produces the same value.
                        long offset = alignment.align(
                                item.height & 0xffffffffL | (long) itemWidth << 32,
                                (long) width << 32 | height & 0xffffffffL,
                                LayoutDir.Ltr);
                        PlacementHelper.placeAt(scope, item, (int) (offset >> 32), (int) (offset & 0xffffffffL));
                    }
                }
                return result;
            }
        }
    }
}
