/*
 * Iterates a HashMapStore and yields entry references, keys or values depending on the kind byte
 * (0, 1, or anything else). Each next call checks the map's modification count against the one
 * captured at construction, records the returned slot in lastIndex, and then calls advance.
 */
package unnamed;

import java.util.Iterator;

public final class SnapshotIterator extends MapCursor implements Iterator, CollectionMarker {
    public final byte switching_field;

    public SnapshotIterator(HashMapStore map, byte kind) {
        // lastIndex starts at -1 so no slot counts as returned yet, and advance runs once so
        // iteration begins where advance leaves the cursor.
        super(0);
        this.switching_field = kind;
        this.map = map;
        lastIndex = -1;
        expectedModCount = map.modCount;
        advance();
    }

    @Override
    public final Object next() {
        switch (this.switching_field) {
            case 0: {
                checkModCount();
                int i = this.index;
                HashMapStore store = (HashMapStore) this.map;
                if (i < store.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    Object v = new MapEntryRef(store, i);
                    advance();
                    return v;
                }
                // Past store.length, Errors.noSuchElement is called; the null after it is returned
                // only if that call does not throw.
                Errors.noSuchElement();
                return null;
            }
            case 1: {
                checkModCount();
                int i = this.index;
                HashMapStore store = (HashMapStore) this.map;
                if (i < store.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    Object v = store.keys[i];
                    advance();
                    return v;
                }
                Errors.noSuchElement();
                return null;
            }
            default: {
                checkModCount();
                int i = this.index;
                HashMapStore store = (HashMapStore) this.map;
                if (i < store.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    Object[] values = store.values;
                    Object v = values[this.lastIndex];
                    advance();
                    return v;
                }
                Errors.noSuchElement();
                return null;
            }
        }


    }
}
