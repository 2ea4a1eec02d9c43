/*
 * Two-value enum naming a horizontal or vertical direction.
 */
package unnamed;

public enum Orientation2 {
    Horizontal,
    Vertical;

    Orientation2() {
    }
}
