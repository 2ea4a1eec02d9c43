/*
 * Mutable holder for the density, layout direction, canvas and packed size used while drawing. It
 * supports value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class DrawParams {
    public Density density;
    public LayoutDirection layoutDirection;
    public DrawCanvas canvas;
    public long size;

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof DrawParams) {
                DrawParams drawParams = (DrawParams) object;
                // Layout direction is an enum and is compared by identity. Size is a packed long
                // and is compared through Sizes rather than with ==.
                if (!Equality.areEqual(this.density, drawParams.density)
                        || this.layoutDirection != drawParams.layoutDirection
                        || !Equality.areEqual(this.canvas, drawParams.canvas)
                        || !Sizes.areEqual(this.size, drawParams.size)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields with the usual multiply-by-31 chain, starting with density. All
        // object fields must be non-null here because each one's hashCode is called.
        return Long.hashCode(this.size) + ((this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Size is a packed long, so it is formatted through Sizes before being put into the text.
        String string = Sizes.format(this.size);
        return "DrawParams(density=" + this.density + ", layoutDirection=" + this.layoutDirection + ", canvas=" + this.canvas + ", size=" + string + ")";
    }
}
