/*
 * Iterates over the slots of an IndexedTable. Mode 0 yields a TableEntry view of each slot, mode 1
 * yields the key and any other mode yields the value. Each next checks the modification count,
 * records the slot in lastIndex, steps index past it and calls advance; the constructor calls
 * advance once so index is ready before the first call. Iteration stops once index reaches
 * table.limit.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator extends TableIterator implements Iterator, KeyValueMarker {
    public final byte mode;

    @Override
    public final Object next() {
        Object result = null;
        switch (this.mode) {
            case 0: {
                this.checkModCount();
                int current = this.index;
                IndexedTable table = (IndexedTable) this.table;
                if (current < table.limit) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    result = new TableEntry(table, current);
                    this.advance();
                } else {
                    // Past the limit, null is returned only if Errors.noSuchElement returns
                    // normally.
                    Errors.noSuchElement();
                }
                return result;
            }
            case 1: {
                this.checkModCount();
                int current = this.index;
                IndexedTable table = (IndexedTable) this.table;
                if (current < table.limit) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    result = table.keys[current];
                    this.advance();
                } else {
                    Errors.noSuchElement();
                }
                return result;
            }
            default: {
                this.checkModCount();
                int current = this.index;
                IndexedTable table = (IndexedTable) this.table;
                if (current < table.limit) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    Object[] values = table.values;
                    result = values[this.lastIndex];
                    this.advance();
                } else {
                    Errors.noSuchElement();
                }
                return result;
            }
        }
    }

    public ElementIterator(IndexedTable table, byte mode) {
        super(0);
        this.mode = mode;
        this.table = table;
        // A lastIndex of -1 means no element has been returned yet; expectedModCount is fixed to
        // the table's count at construction.
        this.lastIndex = -1;
        this.expectedModCount = table.modCount;
        this.advance();
    }
}
