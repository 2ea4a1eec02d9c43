/*
 * A one-argument function that takes a PlacementScope and passes it, the held placeable and
 * offsets 0 and 0 to PlacementScope.k, then returns Unit. The classId byte given at construction
 * picks one of three private bodies in invoke, and all three make that same call.
 */
package unnamed;

public final class ApplyLambda extends Lambda implements Function1 {
    public final byte classId;
    public final Placeable placeable;

    public ApplyLambda(Placeable placeable, byte b) {
        super(1);
        this.classId = b;
        this.placeable = placeable;
    }

    private final Unit invoke$lambda$0(PlacementScope placementScope) {
        PlacementScope.k(placementScope, this.placeable, 0, 0);
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$1$0(PlacementScope placementScope) {
        PlacementScope.k(placementScope, this.placeable, 0, 0);
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$1$1(PlacementScope placementScope) {
        PlacementScope.k(placementScope, this.placeable, 0, 0);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.classId;
        switch (b) {
            case 0:
                return invoke$lambda$0((PlacementScope) obj);
            case 1:
                return invoke$lambda$1$0((PlacementScope) obj);
            // Any classId other than 0 or 1, negative values included, lands here.
            default:
                return invoke$lambda$1$1((PlacementScope) obj);
        }
    }
}
