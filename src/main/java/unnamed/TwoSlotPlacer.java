/*
 * A placer with no state, shared as INSTANCE. It passes objects 0 and 1 of the place context to
 * insert on the draw context and ignores its other arguments.
 */
package unnamed;

public final class TwoSlotPlacer extends PlacerBase {
    public static final TwoSlotPlacer INSTANCE = new TwoSlotPlacer(2, 0, 2);

    @Override
    public final void place(PlaceContext subcomposeLayoutState, DrawContext subcompositionParams,
            Layer subcompositionReusableContentHost, Paint2 composeView,
            DrawState windowRecomposer) {
        subcompositionParams.insert(subcomposeLayoutState.getObject(0), subcomposeLayoutState.getObject(1));
    }

    public TwoSlotPlacer(int first, int second, int third)
    {
        super(first, second, third);
    }

}
