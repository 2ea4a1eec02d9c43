/*
 * Walks a qe by position and is its own Map.Entry: next() advances index and returns this object,
 * and the entry methods read or write through keyAt, valueAt and setValueAt at that index. next()
 * sets the valid flag and remove() clears it, so between two next() calls entry access after a
 * remove is refused, and so is a second remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator, Map.Entry {
    public boolean valid;
    public final qe map;
    public int end;
    public int index;

    public EntryIterator(qe map) {
        this.map = map;
        // end is the last position to visit. index starts at -1, so the first next() moves it to
        // 0.
        this.end = map.g - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object object) {
        if (!this.valid) {
            Errors.fail("This container does not support retaining Map.Entry objects");
            return false;
        }
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            qe simpleMap = this.map;
            return Equality.equal(entry.getKey(), simpleMap.keyAt(this.index))
                    && Equality.equal(entry.getValue(), simpleMap.valueAt(this.index));
        }
        return false;
    }

    @Override
    public final Object getKey() {
        if (!this.valid) {
            Errors.fail("This container does not support retaining Map.Entry objects");
            return null;
        }
        return this.map.keyAt(this.index);
    }

    @Override
    public final Object getValue() {
        if (!this.valid) {
            Errors.fail("This container does not support retaining Map.Entry objects");
            return null;
        }
        return this.map.valueAt(this.index);
    }

    /**
     * Example: with end 2, next() is allowed while index is -1, 0 or 1, which yields positions 0,
     * 1 and 2.
     */
    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final int hashCode() {
        if (!this.valid) {
            Errors.fail("This container does not support retaining Map.Entry objects");
            return 0;
        }
        qe simpleMap = this.map;
        Object key = simpleMap.keyAt(this.index);
        Object value = simpleMap.valueAt(this.index);
        // A null key or value hashes to 0, following the Map.Entry contract of key hash XOR value
        // hash.
        int keyHash = key == null ? 0 : key.hashCode();
        int valueHash = value != null ? value.hashCode() : 0;
        return keyHash ^ valueHash;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            Errors.noSuchElement();
            return null;
        }
        this.index++;
        this.valid = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!this.valid) {
            // Calling remove() before any next(), or twice in a row, throws here.
            throw new IllegalStateException();
        }
        this.map.removeAt(this.index);
        // Stepping index and end back makes the next call to next() return the same position
        // again. Example: index 1 and end 2 become 0 and 1.
        this.index--;
        this.end--;
        this.valid = false;
    }

    @Override
    public final Object setValue(Object value) {
        if (!this.valid) {
            Errors.fail("This container does not support retaining Map.Entry objects");
            return null;
        }
        return this.map.setValueAt(this.index, value);
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
