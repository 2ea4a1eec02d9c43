/*
 * Enum with exactly two constants, Min and Max, and no state.
 */
package unnamed;

public enum Extremum {
    Min,
    Max;

    Extremum() {
    }
}
