/*
 * Value holder for eight rounded shapes, one for each size step, all taken from ShapeTokens
 * defaults. The constructor takes no parameters, so every instance holds the same references and
 * compares equal. equals, hashCode and toString cover all eight fields.
 */
package unnamed;

public final class Shapes {
    public final RoundShape extraSmall;
    public final RoundShape small;
    public final RoundShape medium;
    public final RoundShape large;
    public final RoundShape largeIncreased;
    public final RoundShape extraLarge;
    public final RoundShape extralargeIncreased;
    public final RoundShape extraExtraLarge;

    public Shapes() {
        // Tokens are read into locals in a different order from the field declarations; only the
        // assignments below decide which field gets which shape.
        RoundShape extraSmall = ShapeTokens.extraSmall;
        RoundShape small = ShapeTokens.small;
        RoundShape medium = ShapeTokens.medium;
        RoundShape large = ShapeTokens.large;
        RoundShape extraLarge = ShapeTokens.extraLarge;
        RoundShape largeIncreased = ShapeTokens.largeIncreased;
        RoundShape extralargeIncreased = ShapeTokens.extralargeIncreased;
        RoundShape extraExtraLarge = ShapeTokens.extraExtraLarge;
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
        // Field-by-field comparison through Equality.areEqual; all eight fields must match.
        return Equality.areEqual(this.extraSmall, shapes.extraSmall) && Equality.areEqual(this.small, shapes.small) && Equality.areEqual(this.medium, shapes.medium) && Equality.areEqual(this.large, shapes.large) && Equality.areEqual(this.extraLarge, shapes.extraLarge) && Equality.areEqual(this.largeIncreased, shapes.largeIncreased) && Equality.areEqual(this.extralargeIncreased, shapes.extralargeIncreased) && Equality.areEqual(this.extraExtraLarge, shapes.extraExtraLarge);
    }

    @Override
    public final int hashCode() {
        // A fold with multiplier 31 over extraSmall, small, medium, large, extraLarge,
        // largeIncreased, extralargeIncreased and extraExtraLarge: with hashes h1 to h8 the result
        // is ((h1*31+h2)*31+…)*31+h8.
        return this.extraExtraLarge.hashCode() + ((this.extralargeIncreased.hashCode() + ((this.largeIncreased.hashCode() + ((this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // toString lists largeIncreased before extraLarge, unlike the order used in equals and
        // hashCode.
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extralargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }
}
