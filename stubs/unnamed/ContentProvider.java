/*
 * Stand-in for Compose foundation's maybeCachedBoxMeasurePolicy: the measure policy of a Box.
 */
package unnamed;

public final class ContentProvider {
    private ContentProvider() {
    }

    public static CompositionValue boxPolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        return new BoxPolicy(alignment, propagateMinConstraints);
    }
}
