/*
 * Lists the three values of a tri-state: On, Off and Indeterminate.
 */
package unnamed;

public enum TriState {
    On,
    Off,
    Indeterminate;

    private TriState() {
    }
}
