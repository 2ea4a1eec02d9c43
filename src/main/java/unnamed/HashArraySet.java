/*
 * Stores a set in two parallel arrays: hashes holds each element's hash code (0 for null) and
 * values holds the element at the same index. BaseState.indexOf finds an element, or gives the
 * bitwise complement of the slot where it belongs. add shifts the tail right to open that slot,
 * and removeAt shifts it left to close the gap. Both grow or shrink the arrays as needed and throw
 * ConcurrentModificationException if size changes while they run.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class HashArraySet implements Collection, Set, ObjectSetBase, ObjectCollectionBase {
    public int size;
    public int[] hashes = SparseArrayDefaults.EMPTY_INTS;
    public Object[] values = SparseArrayDefaults.EMPTY_OBJECTS;

    /**
     * Removes and returns the element at n, shrinking the backing arrays when they are mostly
     * empty.
     */
    public final Object removeAt(int n) {
        int oldSize = this.size;
        Object[] oldValues = this.values;
        Object old = oldValues[n];
        // Removing the last element drops both arrays back to the shared empty ones instead of
        // keeping the old capacity.
        if (oldSize <= 1) {
            clear();
            return old;
        }
        int newSize = oldSize - 1;
        int[] oh = this.hashes;
        int[] oldHashes = oh;
        int newCap = 8;
        // Shrink only when capacity exceeds 8 and fewer than a third is used; e.g. capacity 36 and
        // oldSize 11 gives 11 < 12, so newCap = 11 + 5 = 16, enough for the 10 remaining.
        if (oh.length > 8 && oldSize < oh.length / 3) {
            if (oldSize > 8) {
                newCap = oldSize + (oldSize >> 1);
            }
            int[] tmpHashes = new int[newCap];
            this.hashes = tmpHashes;
            Object[] tmpValues = new Object[newCap];
            this.values = tmpValues;
            // Entries before n keep their positions in the new arrays.
            if (n > 0) {
                Defaults3.copyInts(oldHashes, tmpHashes, 0, n, 6);
                Defaults3.copyObjects(oldValues, tmpValues, 0, n, 6);
            }
            // Entries after n are copied into the new arrays one slot to the left, which drops
            // slot n.
            if (n < newSize) {
                int i = n + 1;
                Defaults3.moveInts(oldHashes, this.hashes, n, i, oldSize);
                Defaults3.moveObjects(oldValues, this.values, n, i, oldSize);
            }
        } else {
            // There is no reallocation here, so the tail shifts left in place over slot n.
            if (n < newSize) {
                int i2 = n + 1;
                Defaults3.moveInts(oldHashes, oldHashes, n, i2, oldSize);
                Object[] objArr = this.values;
                Defaults3.moveObjects(objArr, objArr, n, i2, oldSize);
            }
            // Nulls the now-unused last value slot so the array holds no reference to an element
            // that has moved or been removed.
            this.values[newSize] = null;
        }
        if (oldSize != this.size) {
            throw new ConcurrentModificationException();
        }
        this.size = newSize;
        return old;
    }

    /**
     * Returns false if an equal element is already present; otherwise inserts at the slot that
     * indexOf encoded.
     */
    @Override
    public final boolean add(Object obj) {
        int sizeAtStart = this.size;
        int hash;
        int index;
        if (obj == null) {
            index = BaseState.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = obj.hashCode();
            index = BaseState.indexOf(this, obj, hash);
        }
        if (index >= 0) {
            return false;
        }
        // For a missing element indexOf returns ~insertionPoint; e.g. -4 becomes slot 3.
        int testIndex = ~index;
        Object obj_ = obj;
        int[] oldHashes = this.hashes;
        // Growth happens only when full: sizes below 4 grow to 4, sizes 4 to 7 grow to 8, and from
        // 8 up by half, e.g. 8 becomes 12.
        if (sizeAtStart >= oldHashes.length) {
            int newSize = 8;
            if (sizeAtStart >= 8) {
                newSize = (sizeAtStart >> 1) + sizeAtStart;
            } else if (sizeAtStart < 4) {
                newSize = 4;
            }
            Object[] oldValues = this.values;
            int[] iArr = new int[newSize];
            this.hashes = iArr;
            this.values = new Object[newSize];
            if (sizeAtStart != this.size) {
                throw new ConcurrentModificationException();
            }
            if (iArr.length != 0) {
                Defaults3.copyInts(oldHashes, iArr, 0, oldHashes.length, 6);
                Defaults3.copyObjects(oldValues, this.values, 0, oldValues.length, 6);
            }
        }
        // Opens slot testIndex by moving entries testIndex through size-1 one place to the right;
        // appending at the end needs no move.
        if (testIndex < sizeAtStart) {
            Defaults3.moveInts(this.hashes, this.hashes, testIndex + 1, testIndex, sizeAtStart);
            Defaults3.moveObjects(this.values, this.values, testIndex + 1, testIndex, sizeAtStart);
        }
        int i = this.size;
        // A changed size, or a slot outside the arrays, means the set was changed during this
        // call.
        if (sizeAtStart != i || testIndex >= this.hashes.length) {
            throw new ConcurrentModificationException();
        }
        this.hashes[testIndex] = hash;
        this.values[testIndex] = obj_;
        this.size = i + 1;
        return true;
    }

    @Override
    public final boolean addAll(Collection c) {
        // Calling getClass throws NullPointerException for a null collection before any state
        // changes.
        c.getClass();
        int currentSize = this.size;
        int newTotalCap = c.size() + currentSize;
        int testSize = this.size;
        int[] iArr = this.hashes;
        if (iArr.length < newTotalCap) {
            Object[] oldValues = this.values;
            int[] newHashes = new int[newTotalCap];
            this.hashes = newHashes;
            Object[] newValues = new Object[newTotalCap];
            this.values = newValues;
            if (testSize > 0) {
                Defaults3.copyInts(iArr, newHashes, 0, testSize, 6);
                Defaults3.copyObjects(oldValues, this.values, 0, this.size, 6);
            }
        }
        if (this.size != testSize) {
            throw new ConcurrentModificationException();
        }
        boolean foldVal = false;
        Iterator it = c.iterator();
        while (it.hasNext()) {
            foldVal |= add(it.next());
        }
        return foldVal;
    }

    @Override
    public final void clear() {
        int oldSize = this.size;
        if (oldSize != 0) {
            this.hashes = SparseArrayDefaults.EMPTY_INTS;
            this.values = SparseArrayDefaults.EMPTY_OBJECTS;
            this.size = 0;
            oldSize = 0;
        }
        if (oldSize != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        // A null element is looked up with hash 0, matching how add stores it.
        return (obj == null ? BaseState.indexOf(this, null, 0) : BaseState.indexOf(this, obj, obj.hashCode())) >= 0;
    }

    @Override
    public final boolean containsAll(Collection c) {
        c.getClass();
        Iterator it = c.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            if (this.size != ((Set<?>) obj).size()) {
                return false;
            }
            try {
                int i = this.size;
                for (int i2 = 0; i2 < i; i2++) {
                    if (!((Set) obj).contains(this.values[i2])) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int s = 0;
        int[] iArr = this.hashes;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            s += iArr[i2];
        }
        return s;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new SetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        int index = obj == null ? BaseState.indexOf(this, null, 0) : BaseState.indexOf(this, obj, obj.hashCode());
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection c) {
        c.getClass();
        boolean foldVal = false;
        Iterator it = c.iterator();
        while (it.hasNext()) {
            foldVal |= remove(it.next());
        }
        return foldVal;
    }

    /**
     * Walks backwards so that the left shift done by removeAt never moves an unvisited element
     * into an index already checked.
     */
    @Override
    public final boolean retainAll(Collection c) {
        c.getClass();
        boolean foldVal = false;
        for (int i = this.size - 1; -1 < i; i--) {
            if (!CollectionHelpers.contains((Iterable) c, this.values[i])) {
                removeAt(i);
                foldVal = true;
            }
        }
        return foldVal;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Object[] objArrCopyOfObjects;
        array.getClass();
        int i = this.size;
        if (array.length < i) {
            objArrCopyOfObjects = (Object[]) Array.newInstance(array.getClass().getComponentType(), this.size);
        } else if (array.length > i) {
            // When the array is longer than the set, the slot just after the last element is set
            // to null, as Collection.toArray requires.
            array[i] = null;
            objArrCopyOfObjects = array;
        } else {
            objArrCopyOfObjects = array;
        }
        Defaults3.moveObjects(this.values, objArrCopyOfObjects, 0, 0, this.size);
        return objArrCopyOfObjects;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // The initial capacity of 14 characters per element is only a size hint for the builder.
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            Object obj = this.values[i2];
            // A set that contains itself prints a placeholder instead of recursing into its own
            // toString.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Object[] toArray() {
        return Defaults3.copyOfObjects(this.values, 0, this.size);
    }
}
