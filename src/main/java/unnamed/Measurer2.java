/*
 * A single-method contract that returns an int measurement for a target, a long and an int.
 */
package unnamed;

public interface Measurer2 {
    int measure(MeasureTarget target, long value, int i);
}
