/*
 * Reports insets in which only the bottom edge is non-zero, read from the offset state of an
 * InsetSource. Equality and hash follow the source, so two instances over one source are equal.
 */
package unnamed;

public final class KeyboardInsets implements InsetsProvider {
    public final InsetSource source;

    public KeyboardInsets(InsetSource source) {
        this.source = source;
    }

    @Override
    public final int getTop(DensityScope density) {
        return 0;
    }

    @Override
    public final int getBottom(DensityScope density) {
        float offset = ((FloatState) source.state.offset).getFloatValue();
        // NaN and negative offsets count as 0, and the float is truncated toward zero, so 12.7
        // gives 12 and -3.0 gives 0.
        if (!Float.isNaN(offset)) {
            int bottom = (int) offset;
            if (bottom >= 0) {
                return bottom;
            }
        }
        return 0;
    }

    @Override
    public final int getLeft(DensityScope density, Density layoutDirection) {
        return 0;
    }

    @Override
    public final int getRight(DensityScope density, Density layoutDirection) {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyboardInsets)) {
            return false;
        }
        InsetSource source = ((KeyboardInsets) o).source;
        return Equality.areEqual(this.source, source);
    }

    @Override
    public final int hashCode() {
        return source.hashCode();
    }
}
