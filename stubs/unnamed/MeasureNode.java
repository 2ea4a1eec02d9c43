/*
 * Stand-in for a Compose UI layout node's measure pass: the policy that measures it and the result
 * of the last measurement, kept for the passes that follow.
 */
package unnamed;

public final class MeasureNode {
    public final Policy policy;
    public Object measured;

    public MeasureNode(Policy policy) {
        this.policy = policy;
    }

    // Compose UI's MeasurePolicy: measures within the owner's size (width in the high 32 bits,
    // height in the low ones) for a layout direction
    public interface Policy {
        Object measure(long size, int layoutDirection, MeasureScope scope);
    }
}
