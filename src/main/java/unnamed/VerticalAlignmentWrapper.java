/*
 * Adapts a VerticalAlignment to Measurer2 by giving it the height argument and the low 32 bits of
 * the packed width argument. Two wrappers are equal when their alignments are equal, and the hash
 * comes from the alignment's float a field.
 */
package unnamed;

public final class VerticalAlignmentWrapper implements Measurer2 {
    public final VerticalAlignment alignment;

    public VerticalAlignmentWrapper(VerticalAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public final int a(MeasureScope measureScope, long width, int height) {
        return this.alignment.a(height, (int)(width & 0xFFFFFFFFL));
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof VerticalAlignmentWrapper && alignment.equals(((VerticalAlignmentWrapper) obj).alignment));
    }

    @Override
    public int hashCode() {
        return Float.hashCode(alignment.a);
    }

    @Override
    public String toString() {
        return "Vertical(alignment=" + alignment + ")";
    }
}
