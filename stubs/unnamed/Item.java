/*
 * Stand-in for one item a Compose list scope gathers (ListHolder.items).
 */
package unnamed;

public interface Item {
}
