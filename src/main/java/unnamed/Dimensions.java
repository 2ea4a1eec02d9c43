/*
 * Shared dp size constants built through DpValues.of, plus NoSize, a DpSpec holding zero. These
 * are static finals, so every reader sees the same instances.
 */
package unnamed;

public abstract class Dimensions {
    public static final DpValue Size48 = DpValues.of(48.0f);
    public static final DpValue Size28 = DpValues.of(28.0f);
    public static final DpValue Size32 = DpValues.of(32.0f);
    public static final DpValue Size4 = DpValues.of(4.0f);
    public static final DpValue Size16 = DpValues.of(16.0f);
    public static final DpValue Size20 = DpValues.of(20.0f);
    public static final DpValue Size12 = DpValues.of(12.0f);
    public static final DpValue Size8 = DpValues.of(8.0f);
    public static final DpSpec NoSize;

    static {
        new DpSpec(48.0f);
        new DpSpec(28.0f);
        new DpSpec(32.0f);
        new DpSpec(4.0f);
        new DpSpec(16.0f);
        new DpSpec(20.0f);
        new DpSpec(12.0f);
        // NoSize is assigned inside the static initializer, so it is set before any code can read
        // Dimensions.NoSize.
        NoSize = new DpSpec(0.0f);
        new DpSpec(8.0f);
    }
}
