/*
 * Open-addressing hash map from int keys to objects, keeping one control byte per slot in the long
 * array a_2, eight per word, beside the key array b and the value array c. Lookups and inserts
 * probe eight slots at once with bit tricks on those words. A full slot holds a 7-bit hash tag,
 * 128 marks empty, 254 deleted and 255 the sentinel after the last slot. put relies on findIndex
 * to locate or claim a slot, remove leaves a deleted marker, and e rises on insert and falls on
 * remove.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectMap extends ej0 {
    /**
     * Empty slots that may still be claimed. It is recomputed as ol1.a(d) minus e after clear,
     * allocate and compaction, lowered only when an empty slot is claimed, and never raised by
     * remove.
     */
    public int growthLeft;

    public IntObjectMap() {
        this(6);
    }

    /**
     * A negative capacity never reaches allocate; otherwise ol1.d turns the requested capacity
     * into the size allocate receives.
     */
    public IntObjectMap(int initialCapacity) {
        a_2 = ol1.a;
        b = mj0.a;
        c = s5.s;
        if (initialCapacity < 0) {
            a.u("Capacity must be a positive value.");
            throw null;
        }
        allocate(ol1.d(initialCapacity));
    }

    public final void clear() {
        // Fills every control word with the same pattern allocate uses for a new table, then puts
        // 255 back at position d so probes still see the end of the slot range. Keys stay in b;
        // values go through se.e0, and growthLeft is recomputed.
        this.e = 0;
        long[] metadata = this.a_2;
        if (metadata != ol1.a) {
            se.f0(metadata, -9187201950435737472L);
            long[] controls = this.a_2;
            int capacity = this.d;
            int groupIndex = capacity >> 3;
            long group = controls[groupIndex];
            long sentinel = 255L << ((capacity & 7) << 3);
            controls[groupIndex] = group & ~sentinel | sentinel;
        }
        Object[] values = this.c;
        se.e0(0, this.d, values);
        this.growthLeft = ol1.a(this.d) - this.e;
    }

    // Returns the slot of the key; if absent, claims a free slot, compacting or growing the table first when needed.
    public final int findIndex(int key) {
        // Multiplies and folds the key's hash: the upper 25 bits pick the starting slot, and the
        // low 7 bits are the tag stored in a claimed control byte, so a full byte never has its
        // top bit set.
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int hashHigh = spread >>> 7;
        int hashLow = spread & 0x7f;
        int capacity = this.d;
        int probeOffset = hashHigh & capacity;
        int probeStep = 0;
        while (true) {
            long[] metadata = this.a_2;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            // Reads the eight control bytes starting at probeOffset, stitched from two words. The
            // trailing mask is all ones when shift is positive and zero when shift is 0, because a
            // Java long shift by 64 acts as a shift by 0 and would otherwise OR in the whole next
            // word.
            long group = metadata[groupIndex] >>> shift | metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63;
            long tag = hashLow;
            long tagDiff = group ^ tag * 72340172838076673L;
            // Bytes of group equal to the tag become zero in tagDiff, and the subtract-and-mask
            // step flags each with its top bit. A borrow can flag extra bytes, so each candidate
            // is confirmed by comparing keys. Example: tag 5 against a byte holding 5 gives 0,
            // which is flagged.
            for (long matches = tagDiff - 72340172838076673L & ~tagDiff & 0x8080808080808080L; matches != 0L; matches &= matches - 1L) {
                int index = probeOffset + (Long.numberOfTrailingZeros(matches) >> 3) & capacity;
                if (this.b[index] == key) {
                    return index;
                }
            }
            // the group holds an empty slot, so the key is absent
            if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                // The test above keeps bytes with bit 7 set and bit 1 clear, which matches 128 but
                // not 254 or 255. findEmptySlot may still return an earlier deleted slot on the
                // same probe path.
                int slot = findEmptySlot(hashHigh);
                int deletedReuse;
                // Room has to be made only when the budget is spent and the chosen slot is not a
                // deleted one; reusing a 254 slot needs no budget.
                if (this.growthLeft == 0 && (this.a_2[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                    int currentCapacity = this.d;
                    // Compacts when the table has more than 8 slots and e*32 <= d*25. Example: d
                    // 63 with 40 entries gives 1280 <= 1575 and compacts in place; with 50 entries
                    // it gives 1600 and the table grows.
                    if (currentCapacity > 8 && Long.compareUnsigned((long) this.e << 5, currentCapacity * 25L) <= 0) {
                        // compact in place: clear deleted markers and move entries to their probe groups
                        long[] controls = this.a_2;
                        int mask = this.d;
                        int[] keys = this.b;
                        Object[] values = this.c;
                        int groupCount = mask + 7 >> 3;
                        for (int groupNo = 0; groupNo < groupCount; groupNo++) {
                            long special = controls[groupNo] & 0x8080808080808080L;
                            // Per byte, a special byte (top bit set) becomes 128 and a full byte
                            // becomes 254, so entries still to be placed are marked 254 and every
                            // old deleted slot turns empty.
                            controls[groupNo] = ~special + (special >>> 7) & 0xfefefefefefefefeL;
                        }
                        deletedReuse = 0;
                        int lastIndex = se.i0(controls);
                        int beforeLast = lastIndex - 1;
                        // The pass above also turned 255 into 128; this puts 255 back in the top
                        // byte of the word before the last, and the last word is refilled with a
                        // copy of group 0.
                        controls[beforeLast] = controls[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        controls[lastIndex] = controls[0];
                        int position = 0;
                        while (position != mask) {
                            int controlGroup = position >> 3;
                            long controlBits = controls[controlGroup];
                            int controlShift = (position & 7) << 3;
                            long control = controlBits >> controlShift & 0xffL;
                            // Only bytes marked 254 by the pass above are entries still waiting
                            // for a place.
                            if (control != 128L && control == 254L) {
                                int keyHash = Integer.hashCode(keys[position]) * -862048943;
                                int keySpread = keyHash ^ keyHash << 16;
                                int keyHigh = keySpread >>> 7;
                                int target = findEmptySlot(keyHigh);
                                int probeStart = keyHigh & mask;
                                // When the entry's chosen free slot lies in the same probe group,
                                // counted from its probe start, as its current position, the entry
                                // stays and only gets its tag back.
                                if ((target - probeStart & mask) / 8 == (position - probeStart & mask) / 8) {
                                    controls[controlGroup] = controls[controlGroup] & ~(255L << controlShift) | (long) (keySpread & 0x7f) << controlShift;
                                    // Keeps the last word a copy of group 0 with its top byte set
                                    // to 128, so a group read near the end wraps round to the
                                    // first slots.
                                    controls[controls.length - 1] = controls[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                } else {
                                    int targetGroup = target >> 3;
                                    long targetBits = controls[targetGroup];
                                    int targetShift = (target & 7) << 3;
                                    // The target is empty: the key and value move there and the
                                    // old slot is freed.
                                    if ((targetBits >> targetShift & 0xffL) == 128L) {
                                        controls[targetGroup] = targetBits & ~(255L << targetShift) | (long) (keySpread & 0x7f) << targetShift;
                                        controls[controlGroup] = controls[controlGroup] & ~(255L << controlShift) | 128L << controlShift;
                                        keys[target] = keys[position];
                                        keys[position] = 0;
                                        values[target] = values[position];
                                        values[position] = null;
                                    } else {
                                        // The target holds another entry still waiting: the two
                                        // swap, and position steps back so the swapped-in entry is
                                        // handled at this same position.
                                        controls[targetGroup] = targetBits & ~(255L << targetShift) | (long) (keySpread & 0x7f) << targetShift;
                                        int swappedKey = keys[target];
                                        keys[target] = keys[position];
                                        keys[position] = swappedKey;
                                        Object swappedValue = values[target];
                                        values[target] = values[position];
                                        values[position] = swappedValue;
                                        position--;
                                    }
                                    controls[controls.length - 1] = controls[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                }
                                position++;
                                continue;
                            }
                            position++;
                        }
                        // Compaction removes every deleted slot, so the budget is recomputed from
                        // e alone.
                        this.growthLeft = ol1.a(this.d) - this.e;
                    } else {
                        // grow the table and re-insert every full slot
                        deletedReuse = 0;
                        // ol1.b picks the new size. allocate keeps e, so growthLeft already counts
                        // the entries re-inserted below.
                        int newCapacity = ol1.b(this.d);
                        long[] oldControls = this.a_2;
                        int[] oldKeys = this.b;
                        Object[] oldValues = this.c;
                        int oldCapacity = this.d;
                        allocate(newCapacity);
                        long[] newControls = this.a_2;
                        int[] newKeys = this.b;
                        Object[] newValues = this.c;
                        int newMask = this.d;
                        for (int oldIndex = 0; oldIndex < oldCapacity; oldIndex++) {
                            // Bytes below 128 are full slots; deleted and empty ones are not
                            // carried over.
                            if ((oldControls[oldIndex >> 3] >> ((oldIndex & 7) << 3) & 0xffL) < 128L) {
                                int movedKey = oldKeys[oldIndex];
                                int movedHash = Integer.hashCode(movedKey) * -862048943;
                                int movedSpread = movedHash ^ movedHash << 16;
                                int target = findEmptySlot(movedSpread >>> 7);
                                int targetGroup = target >> 3;
                                int targetShift = (target & 7) << 3;
                                // For a target of 7 or more, the first index equals targetGroup;
                                // for a target under 7 it names the word holding the copy of group
                                // 0, so both get the new tag. Example with d 15 and target 2: (2-7
                                // & 15) + 7 = 18, which is word 2.
                                newControls[(target - 7 & newMask) + (newMask & 7) >> 3] = newControls[targetGroup] = newControls[targetGroup] & ~(255L << targetShift)
                                        | (long) (movedSpread & 0x7f) << targetShift;
                                newKeys[target] = movedKey;
                                newValues[target] = oldValues[oldIndex];
                            }
                        }
                    }
                    // The table changed, so the slot is searched for again.
                    slot = findEmptySlot(hashHigh);
                } else {
                    deletedReuse = 0;
                }
                this.e++;
                int growth = this.growthLeft;
                long[] slotControls = this.a_2;
                int slotGroup = slot >> 3;
                long slotBits = slotControls[slotGroup];
                int slotShift = (slot & 7) << 3;
                // Claiming an empty slot spends one unit of budget; reusing a deleted one spends
                // none, as deletedReuse is 0 on every path.
                this.growthLeft = growth - ((slotBits >> slotShift & 0xffL) == 128L ? 1 : deletedReuse);
                int finalMask = this.d;
                slotControls[(slot - 7 & finalMask) + (finalMask & 7) >> 3] = slotControls[slotGroup] = slotBits & ~(255L << slotShift) | tag << slotShift;
                // Only the control byte is written here. The caller must store the key and value
                // at the returned index, as put does, or the tag points at a stale key.
                return slot;
            }
            // Probe offsets advance by 8, 16, 24 and so on, a triangular sequence masked to the
            // table.
            probeStep += 8;
            probeOffset = probeOffset + probeStep & capacity;
        }
    }

    /**
     * Walks the same probe sequence as findIndex from hashHigh and returns the first empty or
     * deleted slot. Bit 7 set with bit 0 clear matches 128 and 254 but not the 255 sentinel. It
     * loops until a slot is found, so the table must have at least one free slot.
     */
    public final int findEmptySlot(int hashHigh) {
        int capacity = this.d;
        int probeOffset = hashHigh & capacity;
        int probeStep = 0;
        while (true) {
            long[] metadata = this.a_2;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long group = metadata[groupIndex] >>> shift | metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63;
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                return probeOffset + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & capacity;
            }
            probeStep += 8;
            probeOffset = probeOffset + probeStep & capacity;
        }
    }

    /**
     * Rounds a positive size with ol1.c to at least 7 slots; 0 selects the shared ol1.a control
     * array. The control array holds d slots, the sentinel at d and the wrap-around copy of group
     * 0; e.g. d 15 needs (15+15 & ~7)/8 = 3 words. The key and value arrays are replaced, so
     * callers must copy old entries first, as the grow path in findIndex does.
     */
    public final void allocate(int newCapacity) {
        int iMax;
        if (newCapacity > 0) {
            iMax = Math.max(7, ol1.c(newCapacity));
        } else {
            iMax = 0;
        }
        this.d = iMax;
        long[] metadata;
        if (iMax == 0) {
            metadata = ol1.a;
        } else {
            int length = (iMax + 15 & ~7) >> 3;
            metadata = new long[length];
            Arrays.fill(metadata, 0, length, -9187201950435737472L);
        }
        this.a_2 = metadata;
        int groupIndex = iMax >> 3;
        long group = metadata[groupIndex];
        long sentinel = 255L << ((iMax & 7) << 3);
        metadata[groupIndex] = group & ~sentinel | sentinel;
        this.growthLeft = ol1.a(this.d) - this.e;
        this.b = new int[iMax];
        this.c = new Object[iMax];
    }

    /**
     * Probes like findIndex. On a match it lowers e, writes 254 into the slot and its copy, nulls
     * the value and returns it; the key stays in b and growthLeft is unchanged, so deleted slots
     * keep using the budget until the table is rebuilt. Returns null once an empty byte shows the
     * key is absent.
     */
    public final Object remove(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int hashLow = spread & 0x7f;
        int capacity = this.d;
        int probeOffset = spread >>> 7 & capacity;
        int probeStep = 0;
        while (true) {
            long[] metadata = this.a_2;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long group = metadata[groupIndex] >>> shift | metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63;
            long tagDiff = hashLow * 72340172838076673L ^ group;
            long matches = tagDiff - 72340172838076673L & ~tagDiff & 0x8080808080808080L;
            while (true) {
                int index;
                if (matches != 0L) {
                    index = (Long.numberOfTrailingZeros(matches) >> 3) + probeOffset & capacity;
                    if (this.b[index] != key) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeStep += 8;
                        probeOffset = probeOffset + probeStep & capacity;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    this.e--;
                    long[] controls = this.a_2;
                    int mask = this.d;
                    int slotGroup = index >> 3;
                    int slotShift = (index & 7) << 3;
                    // mark the slot as deleted
                    controls[(index - 7 & mask) + (mask & 7) >> 3] = controls[slotGroup] = controls[slotGroup] & ~(255L << slotShift) | 254L << slotShift;
                    Object[] values = this.c;
                    Object value = values[index];
                    values[index] = null;
                    return value;
                }
                return null;
            }
        }
    }

    /**
     * For an existing key the value is overwritten; for a new key findIndex has already counted
     * the entry.
     */
    public final void put(int key, Object value) {
        int index = findIndex(key);
        this.b[index] = key;
        this.c[index] = value;
    }
}
