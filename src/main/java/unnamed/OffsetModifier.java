/*
 * A placement callback that places one placeable inside a MeasureScope. It reads the animated
 * offset from offsetState, or zero when there is no state, and records it on the owner's layout
 * state when that state is enabled. It adds an alignment offset from the owner's transform when
 * one is set. It then places the placeable at that sum, plus padding, on top of the placeable's
 * own apparent offset.
 */
package unnamed;

public final class OffsetModifier extends BaseModifier implements Function1 {
    public final LayoutNode2 owner;
    public final MutableState offsetState;
    public final long startOffset;
    public final long size;
    public final Placeable placeable;
    public final long padding;
    public final Alignment alignment;

    public OffsetModifier(LayoutNode2 owner, MutableState offsetState, long key, long startOffset, long size, Placeable placeable, long padding, Alignment alignment) {
        super(1);
        this.owner = owner;
        this.offsetState = offsetState;
        this.startOffset = startOffset;
        this.size = size;
        this.placeable = placeable;
        this.padding = padding;
        this.alignment = alignment;
    }

    @Override
    public final Object invoke(Object obj) {
        MeasureScope layout = (MeasureScope) obj;
        LayoutNode2 layoutNode2 = owner;
        LayoutState layout2 = layoutNode2.layoutState;
        long offset = 0;
        long animatedOffset = offsetState != null ? ((IntOffset) offsetState.getValue()).packedValue : 0;
        layout2.isEnabled();
        layout2.isEnabled();
        // Adding zero leaves the packed offset unchanged.
        animatedOffset = IntOffset.plus(animatedOffset, 0L);
        // Only an enabled layout state keeps the animated offset, but the placement below uses it
        // either way.
        if (layout2.isEnabled()) {
            layout2.offset = animatedOffset;
        }
        ChildTransform rtlAwareOffsetTransform = layoutNode2.transform;
        if (rtlAwareOffsetTransform != null) {
            // The alignment is always computed left to right, whatever the direction of the
            // layout.
            offset = rtlAwareOffsetTransform.align(startOffset, size, LayoutDirection.Ltr);
        }
        long position = IntOffset.plus(offset, animatedOffset);
        long extraOffset = padding;
        Placeable place = placeable;
        layout.attach(place);
        // Adds the x (high 32 bits) and y (low 32 bits) halves separately before packing them again.
        place.placeAt(IntOffset.plus((long) ((int) (position >> 32) + (int) (extraOffset >> 32)) << 32
                | (int) (position & 0xffffffffL) + (int) (extraOffset & 0xffffffffL) & 0xffffffffL, place.apparentOffset), 0.0f, alignment);
        return Unit.INSTANCE;
    }
}
