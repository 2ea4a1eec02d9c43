/*
 * Three window size categories, ordered by ordinal: COMPACT, MEDIUM, EXPANDED.
 */
package unnamed;

public enum WindowSizeClass {
    COMPACT,
    MEDIUM,
    EXPANDED
}
