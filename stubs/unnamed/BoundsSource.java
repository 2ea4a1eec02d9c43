/*
 * Stand-in for Compose foundation's bounds provider of a bring-into-view request
 * (() -> Rect?): the child's current bounds in its scroll container, or null when it has none.
 */
package unnamed;

public interface BoundsSource {
    Bounds run();
}
