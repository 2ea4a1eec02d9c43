/*
 * Stand-in for Compose UI's FontWeight (androidx.compose.ui.text.font.FontWeight): a font weight
 * from 1 to 1000, equal to another of the same weight.
 */
package unnamed;

public final class FontWeight {
    public static final FontWeight REGULAR = new FontWeight(400);
    public static final FontWeight MEDIUM = new FontWeight(500);
    public static final FontWeight BOLD = new FontWeight(700);

    public final int weight;

    public FontWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontWeight && ((FontWeight) other).weight == this.weight;
    }

    @Override
    public int hashCode() {
        return this.weight;
    }
}
