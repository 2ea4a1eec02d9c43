/*
 * Stand-in for Compose runtime's ObjectLocation: a group of the slot table and, when the object is
 * in one of its slots rather than its node, the slot number.
 */
package unnamed;

public final class Location {
    public final int group;
    public final Integer slot;

    public Location(int group, Integer slot) {
        this.group = group;
        this.slot = slot;
    }
}
