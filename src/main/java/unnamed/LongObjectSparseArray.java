/*
 * Maps long keys to objects through two parallel arrays whose first size slots are sorted by key,
 * so lookups use binary search. Removal only marks a value with ArrayFactory.DELETED and sets
 * garbage. keyAt, valueAt, size2 and a full put then compact the arrays by sliding live entries
 * left in order. Capacity is chosen by rounding 8 times the needed slot count up to the next value
 * of the form 2^i minus 12, then dividing by 8.
 */
package unnamed;

import java.util.Arrays;

public final class LongObjectSparseArray implements Cloneable
{
    public long[] keys;

    public Object[] values;

    /**
     * True while at least one slot among the first size holds the DELETED marker.
     */
    public boolean garbage;

    /**
     * Counts used slots, deleted ones included, until a compaction drops them.
     */
    public int size;

    public LongObjectSparseArray() {
        this(10);
    }

    public LongObjectSparseArray(int initialCapacity) {
        // Zero capacity takes the shared empty arrays, so the first put must grow them.
        if (initialCapacity == 0) {
            this.keys = SparseArrayDefaults.EMPTY_LONGS;
            this.values = SparseArrayDefaults.EMPTY_OBJECTS;
        } else {
            // For 10 slots the minimum is 80; the loop tries 4, 20, 52, then 116, which is the
            // first fit, so each array gets 116/8 = 14 slots.
            int minimumCapacity = 8 * initialCapacity;
            for (int i = 4; i < 32; i++) {
                int possibleCapacity = (1 << i) - 12;
                if (minimumCapacity <= possibleCapacity) {
                    minimumCapacity = possibleCapacity;
                    break;
                }
            }
            int size = minimumCapacity / 8;
            this.keys = new long[size];
            this.values = new Object[size];
        }
    }

    public final long keyAt(int index)
    {
        // Out-of-range indexes are logged and answered with 0L instead of throwing.
        if (index < 0 || index >= this.size) {
            Logger.error(ObjectUtil.appendIntPrefix(index, "Expected index to be within 0..size()-1, but was "));

            return 0L;
        }

        // Compacts before indexing so that the index counts only live entries. Relative order is
        // kept, so keys stay sorted, and vacated value slots are nulled.
        if (this.garbage) {
            long[] keys = this.keys;
            Object[] values = this.values;
            int size = this.size;
            int o = 0;

            for (int i = 0; i < size; i++) {
                Object v = values[i];

                if (v != ArrayFactory.DELETED) {
                    if (i != o) {
                        keys[o] = keys[i];
                        values[o] = v;

                        values[i] = null;
                    }

                    o++;
                }
            }

            this.garbage = false;
            this.size = o;
        }

        return this.keys[index];
    }

    public final Object valueAt(int index)
    {
        // Same range check and compaction as keyAt, but the out-of-range answer is null.
        if (index < 0 || index >= this.size) {
            Logger.error(ObjectUtil.appendIntPrefix(index, "Expected index to be within 0..size()-1, but was "));

            return null;
        }

        if (this.garbage) {
            long[] keys = this.keys;
            Object[] values = this.values;
            int size = this.size;
            int o = 0;

            for (int i = 0; i < size; i++) {
                Object v = values[i];

                if (v != ArrayFactory.DELETED) {
                    if (i != o) {
                        keys[o] = keys[i];
                        values[o] = v;

                        values[i] = null;
                    }

                    o++;
                }
            }

            this.garbage = false;
            this.size = o;
        }

        return this.values[index];
    }

    public final void put(long key, Object value)
    {
        Object deleted = ArrayFactory.DELETED;
        // A negative result holds the insertion point in complemented form, which the next branch
        // undoes with ~.
        int index = SparseArrayDefaults.binarySearch(this.keys, this.size, key);

        if (index >= 0) {
            this.values[index] = value;
        } else {
            index = ~index;
            // A deleted slot at the insertion point is reused in place, which keeps the order
            // because the new key sorts between that slot's neighbours.
            if (index < this.size && this.values[index] == deleted) {
                this.keys[index] = key;
                this.values[index] = value;
            } else {
                // Compaction here happens only when the arrays are full. It moves entries, so the
                // insertion point is searched again over the o live keys.
                if (this.garbage && this.size >= this.keys.length) {
                    int o = 0;

                    for (int i = 0; i < this.size; i++) {
                        Object v = this.values[i];

                        if (v != deleted) {
                            if (i != o) {
                                this.keys[o] = this.keys[i];
                                this.values[o] = v;

                                this.values[i] = null;
                            }

                            o++;
                        }
                    }

                    this.garbage = false;
                    this.size = o;

                    index = ~SparseArrayDefaults.binarySearch(this.keys, o, key);
                }

                if (this.size >= this.keys.length) {
                    // With 14 full slots the minimum is 120; 116 is too small and 244 fits, so the
                    // arrays grow to 30 slots.
                    int minimumCapacity = 8 * (this.size + 1);
                    for (int i = 4; i < 32; i++) {
                        int possibleCapacity = (1 << i) - 12;
                        if (minimumCapacity <= possibleCapacity) {
                            minimumCapacity = possibleCapacity;
                            break;
                        }
                    }

                    int size = minimumCapacity / 8;
                    this.keys = Arrays.copyOf(this.keys, size);
                    this.values = Arrays.copyOf(this.values, size);
                }

                // Moves the entries from index up to size one slot right to free the insertion
                // slot; appending at the end needs no move.
                if (this.size - index != 0) {
                    long[] keys = this.keys;
                    ArrayCopy.copy(keys, keys, index + 1, index, this.size);
                    Object[] values = this.values;
                    ArrayCopy.copy(values, values, index + 1, index, this.size);
                }

                this.keys[index] = key;
                this.values[index] = value;
                this.size++;
            }
        }
    }

    public final void delete(long key)
    {
        // Missing keys and keys already marked deleted leave the array unchanged. The key stays in
        // keys so that later searches still see the sorted order.
        int index = SparseArrayDefaults.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            Object value = this.values[index];

            if (value != ArrayFactory.DELETED) {
                this.values[index] = ArrayFactory.DELETED;
                this.garbage = true;
            }
        }
    }

    @Override
    public final String toString()
    {
        // size2 compacts first, so keyAt and valueAt below see only live entries and indexes
        // 0..size2()-1 stay valid.
        if (size2() <= 0) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(size2() * 28);
            buffer.append('{');
            int i = 0;

            for (int size_ = size2(); i < size_; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                long key = keyAt(i);
                buffer.append(key);
                buffer.append('=');
                Object value = valueAt(i);

                // A value that is this array itself is printed as a label, so toString does not
                // call itself without end.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    @Override
    public final Object clone()
            throws CloneNotSupportedException
    {
        Object clone = super.clone();
        LongObjectSparseArray clone_ = (LongObjectSparseArray) clone;
        // The key and value arrays are copied so that puts and deletes on the clone leave this
        // array's slots untouched. The stored values themselves are shared.
        clone_.keys = this.keys.clone();
        clone_.values = this.values.clone();

        return clone_;
    }

    public final int size2()
    {
        // Runs the same compaction as keyAt, then returns only the live count.
        if (this.garbage) {
            int size = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int o = 0;

            for (int i = 0; i < size; i++) {
                Object v = values[i];

                if (v != ArrayFactory.DELETED) {
                    if (i != o) {
                        keys[o] = keys[i];
                        values[o] = v;

                        values[i] = null;
                    }

                    o++;
                }
            }

            this.garbage = false;
            this.size = o;
        }

        return this.size;
    }
}
