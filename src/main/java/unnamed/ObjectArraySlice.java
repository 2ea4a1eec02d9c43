/*
 * Window over SlotStorage arrays whose size is baseEnd minus baseStart. The SlotStorage
 * constructor sets kind 1 and keeps the storage as an Object cast on each read. The no-arg
 * constructor sets kind 0 with no source, and its toString returns an empty string.
 */
package unnamed;

/**
 * Slice view over a {@link SlotStorage}: ints are read from {@code baseStart},
 * objects from {@code baseEnd}.
 */
public final class ObjectArraySlice {
    public int index;
    public int baseStart;
    public int baseEnd;
    public final byte kind;
    public Object source;

    public ObjectArraySlice(SlotStorage source) {
        kind = 1;
        this.source = source;
    }

    public final int size() {
        return baseEnd - baseStart;
    }

    public final int getIntAt(int i) {
        return ((SlotStorage) source).ints[baseStart + i];
    }

    public final Object getObjectAt(int i) {
        return ((SlotStorage) source).objects[baseEnd + i];
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "";
            default:
                return super.toString();
        }
    }

    public ObjectArraySlice() {
        kind = 0;
    }
}
