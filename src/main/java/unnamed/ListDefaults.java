/*
 * Holds two list padding specs and a fixed minimum width of 58.
 */
package unnamed;

public abstract class ListDefaults {
    public static final PaddingSpec contentPadding = new PaddingSpec(24.0f, 8.0f, 24.0f, 8.0f);
    public static final PaddingSpec textContentPadding = new PaddingSpec(12.0f, 8.0f, 12.0f, 8.0f);
    public static final float minWidth;

    static {
        if (8.0f < 0.0f) {
            ArgumentChecks.throwIllegalArgument("Padding must be non-negative");
        }
        minWidth = 58.0f;
    }

    /**
     * Returns 36 while FlagHolder.falseState holds true and 40 otherwise; a null state value fails
     * when unboxed.
     */
    public static final float getRowHeight() {
        if ((Boolean) FlagHolder.falseState.getValue()) {
            return 36.0f;
        }
        return 40.0f;
    }
}
