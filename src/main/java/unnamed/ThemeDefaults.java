/*
 * Exposes ThemeValues.DEFAULT as a constant shared by every implementing type.
 */
package unnamed;

public interface ThemeDefaults {
    public static final ThemeValues DEFAULT = ThemeValues.DEFAULT;
}
