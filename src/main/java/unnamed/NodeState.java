/*
 * Adds three mutable fields to kt, e of type jh0, f a long and g a boolean, with no behavior of
 * its own.
 */
package unnamed;

public final class NodeState extends kt {
    public jh0 e;
    public long f;
    public boolean g;
}
