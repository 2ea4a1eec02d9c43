package unnamed;

/**
 * The set of eight corner shapes. Every field is taken from ShapeTokens, so any two instances
 * built by the constructor compare equal.
 */
public final class Shapes {
    public final CornerShape extraSmall;
    public final CornerShape small;
    public final CornerShape medium;
    public final CornerShape large;
    public final CornerShape largeIncreased;
    public final CornerShape extraLarge;
    public final CornerShape extralargeIncreased;
    public final CornerShape extraExtraLarge;

    public Shapes() {
        CornerShape extraSmall = ShapeTokens.extraSmall;
        CornerShape small = ShapeTokens.small;
        CornerShape medium = ShapeTokens.medium;
        CornerShape large = ShapeTokens.large;
        // The fields are assigned by name. largeIncreased is declared before extraLarge, and the
        // same order appears in toString.
        CornerShape extraLarge = ShapeTokens.extraLarge;
        CornerShape largeIncreased = ShapeTokens.largeIncreased;
        CornerShape extralargeIncreased = ShapeTokens.extralargeIncreased;
        CornerShape extraExtraLarge = ShapeTokens.extraExtraLarge;
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
        this.largeIncreased = largeIncreased;
        this.extralargeIncreased = extralargeIncreased;
        this.extraExtraLarge = extraExtraLarge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shapes)) {
            return false;
        }
        Shapes shapes = (Shapes) obj;
        // Equality compares all eight shapes, and hashCode folds the same eight fields, so equal
        // instances hash equally.
        return Intrinsics.areEqual(this.extraSmall, shapes.extraSmall) && Intrinsics.areEqual(this.small, shapes.small) && Intrinsics.areEqual(this.medium, shapes.medium) && Intrinsics.areEqual(this.large, shapes.large) && Intrinsics.areEqual(this.extraLarge, shapes.extraLarge) && Intrinsics.areEqual(this.largeIncreased, shapes.largeIncreased) && Intrinsics.areEqual(this.extralargeIncreased, shapes.extralargeIncreased) && Intrinsics.areEqual(this.extraExtraLarge, shapes.extraExtraLarge);
    }

    @Override
    public final int hashCode() {
        // This is a 31-based fold that starts from extraSmall and ends with extraExtraLarge. For
        // example, with hashes a then b for the first two, the partial value is b + a*31, and each
        // later field adds to the previous total times 31.
        return this.extraExtraLarge.hashCode() + ((this.extralargeIncreased.hashCode() + ((this.largeIncreased.hashCode() + ((this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extralargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }
}
