/*
 * Stand-in for Compose UI text's OffsetMapping (androidx.compose.ui.text.input.OffsetMapping): maps
 * an offset in a field's own text to the offset in the text it shows after a visual
 * transformation (originalToTransformed). IDENTITY is the mapping of an untransformed field.
 */
package unnamed;

public interface OffsetMapping {
    OffsetMapping IDENTITY = offset -> offset;

    int map(int offset);
}
