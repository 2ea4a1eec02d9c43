/*
 * Walks the groups of a GroupTable from index up to end and returns a GroupEntry for each; removal
 * is not supported. It captures the table version at creation and reports concurrent modification
 * through GroupTableErrors if the table is being written at creation or its version later changes.
 */
package unnamed;

import java.util.Iterator;

public final class SmallMapIterator implements Iterator, KeyValueMarker {
    public final GroupTable array;
    public final int end;
    public int index;
    public final int expectedModCount;

    public SmallMapIterator(GroupTable table, int index, int end) {
        this.array = table;
        this.end = end;
        this.index = index;
        this.expectedModCount = table.version;
        if (table.writing) {
            GroupTableErrors.concurrentModification();
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Iterator
    public final Object next() {
        GroupTable table = this.array;
        if (table.version != this.expectedModCount) {
            GroupTableErrors.concurrentModification();
        }
        // Each group occupies five ints, with its size in slot 3, so a group at index 2 with size
        // 4 moves the index to 6.
        int i = this.index;
        // Skip past the current group using its stored size
        this.index = table.groups[(i * 5) + 3] + i;
        return new GroupEntry(table, i, this.expectedModCount);
    }
}
