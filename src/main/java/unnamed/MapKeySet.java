/*
 * Presents the keys of a qe map as a Set view. Queries and removals go straight to the map, so
 * each side sees the other's changes, while add and addAll always throw. Size is read from map.g
 * and the key at each index from map.g(i). Lookup goes through map.e and removal by index through
 * map.i.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final qe map;

    public MapKeySet(qe map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.b(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        qe map = this.map;
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            try {
                Set set = (Set) obj;
                // Two sets are equal when their sizes match and the map holds every element of the
                // other set; a NullPointerException or ClassCastException raised by the other set
                // makes the result false.
                if (map.g == set.size() && map.b(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        qe map = this.map;
        int hash = 0;
        // The hash is the sum of the key hashes, with a null key counting 0, so it does not depend
        // on key order.
        for (int i = map.g - 1; i >= 0; i--) {
            Object key = map.g(i);
            int keyHash = key == null ? 0 : key.hashCode();
            hash += keyHash;
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new me(this.map, (byte) 0);
    }

    @Override
    public final boolean remove(Object obj) {
        qe map = this.map;
        int index = map.e(obj);
        if (index < 0) {
            return false;
        }
        map.i(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        qe map = this.map;
        int size = map.g;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            map.h(it.next());
        }
        // The result is true only if at least one key was removed, because removals are detected
        // by comparing the size before and after.
        return size != map.g;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        qe map = this.map;
        int size = map.g;
        // The loop runs from the last index down, so removing index i never shifts a key that has
        // not been checked yet.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(map.g(i))) {
                map.i(i);
            }
        }
        return size != map.g;
    }

    @Override
    public final int size() {
        return this.map.g;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        qe map = this.map;
        int size = map.g;
        // A smaller array is replaced by a new one of the same component type; a larger one gets
        // null right after the last key, e.g. with length 5 and size 3, array[3] is set to null.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = map.g(i);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        qe map = this.map;
        Object[] array = new Object[map.g];
        for (int i = 0; i < map.g; i++) {
            array[i] = map.g(i);
        }
        return array;
    }
}
