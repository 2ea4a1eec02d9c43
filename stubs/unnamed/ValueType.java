/*
 * Stand-in for the companion object of Compose UI's NodeCoordinator, through which compiled code
 * reaches the shared hit-test sources (LayoutOwner.PROPERTY). It holds no state of its own.
 */
package unnamed;

public final class ValueType {
}
