/*
 * Stand-in for Compose UI's ContentScale (androidx.compose.ui.layout.ContentScale): the scale
 * factor for drawing content of one size into a box of another. Sizes and the factor are two
 * floats packed in a long, the first in bits 63 to 32 and the second in bits 31 to 0.
 */
package unnamed;

public interface InstallResultListener {
    long maxPackedFloats(long srcSize, long dstSize);
}
