/*
 * Fills outPositions for the given sizes within totalSize; spacing defaults to zero.
 */
package unnamed;

public interface Arrangement2 {

    void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions);

    default float getSpacing() {
        return 0.0f;
    }
}
