/*
 * Iterable view over the groups that follow one group in a GroupTable, up to a bound read from
 * that group's record. The view is tied to the table version seen when it was created, so a stale
 * view fails instead of iterating changed data.
 */
package unnamed;

import java.util.Iterator;

public final class ChildRangeIterable implements GroupData, Iterable, ReadOnlyMarker {
    public final GroupTable table;
    public final int group;
    public final int version;

    public ChildRangeIterable(GroupTable table, int group, int version) {
        this.table = table;
        this.group = group;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ChildRangeIterable) {
            ChildRangeIterable other = (ChildRangeIterable) obj;
            if (other.group == this.group && other.version == this.version && other.table == this.table) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // version is left out of the hash; objects that are equal still share a hash, because
        // equals requires the same group and the same table.
        return this.table.hashCode() * 31 + this.group;
    }

    @Override
    public final Iterator iterator() {
        GroupTable table = this.table;
        if (table.version != this.version) {
            SlotErrors.throwConcurrentModification();
        }
        int group = this.group;
        table.checkGroup(group);
        // each group occupies five ints in the table
        return new GroupIterator(table, group + 1, table.groups[group * 5 + 3] + group);
    }
}
