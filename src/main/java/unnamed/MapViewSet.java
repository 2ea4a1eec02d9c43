/*
 * Set view over an i71 map that shows its entries when kind is 0 and otherwise acts on keys. Size
 * is read from the map's j field, and clear and remove change the map itself. Every add throws, so
 * the view can shrink the map but never grow it. Iteration returns l71 for kind 0, or m71 with
 * eight p62 objects otherwise.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends a0 {
    public final byte kind;
    public final i71 backingMap;

    @Override
    public int a() {
        switch (this.kind) {
            case 0 -> {
                return this.backingMap.j;
            }
            default -> {
                return this.backingMap.j;
            }
        }
    }

    @Override
    public boolean add(Object element) {
        switch (this.kind) {
            case 0: {
                // A non-entry argument fails this cast with ClassCastException before the
                // UnsupportedOperationException is reached.
                Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) element;
                throw new UnsupportedOperationException();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 0 -> {
                this.backingMap.clear();
            }
            default -> {
                this.backingMap.clear();
            }
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (this.kind) {
            case 0: {
                if (element instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
                    Object key = entry.getKey();
                    i71 m = this.backingMap;
                    Object v1 = m.get(key);
                    // A null from get can mean a missing key or a key mapped to null, so
                    // containsKey settles it; e.g. entry (k, null) matches only when k is present.
                    return v1 != null ? v1.equals(entry.getValue()) : entry.getValue() == null && m.containsKey(entry.getKey());
                }
                return false;
            }
            default:
                return this.backingMap.containsKey(element);
        }
    }

    @Override
    public Iterator iterator() {
        byte kind = this.kind;
        i71 map = this.backingMap;

        switch (kind) {
            case 0:
                return new l71(map);
            default:
                // Eight p62 objects, each built with kind 1, are handed to m71 together with the
                // map.
                o62 nextArray[] = new o62[8];
                for (int i = 0; i < 8; ++i) {
                    nextArray[i] = new p62((byte) 1);
                }
                return new m71(map, nextArray);
        }
    }

    @Override
    public boolean remove(Object element) {
        byte kind = this.kind;
        boolean removed = false;
        switch (kind) {
            case 0:
                if (element instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Two-argument remove drops the key only while it maps to an equal value, so
                    // an entry with a stale value leaves the map unchanged and returns false.
                    removed = this.backingMap.remove(key, value);
                }
                return removed;
            default:
                i71 map = this.backingMap;
                // Testing containsKey first makes the result independent of the value remove
                // returns, which may be null for a key mapped to null.
                if (map.containsKey(element)) {
                    map.remove(element);
                    removed = true;
                }
                return removed;
        }
    }

    public MapViewSet(final i71 backingMap, byte kind) {
        super();
        this.kind = kind;
        this.backingMap = backingMap;
    }
}
