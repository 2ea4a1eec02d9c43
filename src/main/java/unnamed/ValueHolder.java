/*
 * Adds a single getValue accessor to the l70 contract.
 */
package unnamed;

public interface ValueHolder extends l70 {
    Object getValue();
}
