/*
 * Reads and writes keyed entries of an Android Parcel, each laid out as an int length and then an
 * int key. findKey walks from position toward end by jumping each entry's length. beginEntry
 * writes a zero placeholder and back-patches the previous entry's length when the next entry
 * begins. slice opens a child reader at the parcel's current position that shares the three lookup
 * tables and adds two spaces of indent to the name.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelReader extends ParcelReaderBase {

    public final Parcel parcel;
    public final String name;
    public final int end;
    public final int start;
    public int position;
    /**
     * Maps each key to the parcel position of its length placeholder, so beginEntry can patch that
     * placeholder later.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public int currentKey = -1;
    public int currentValue = -1;

    public ParcelReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new OffsetTable(), new OffsetTable(), new OffsetTable());
    }

    public ParcelReader(Parcel parcel, int start, int end, String name,
            OffsetTable NameLookup, OffsetTable keyLookup, OffsetTable valueLookup) {
        super(NameLookup, keyLookup, valueLookup);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.name = name;
    }

    @Override
    public final ParcelReader slice() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int limit = this.position;
        // Until an entry has been read, position still equals start, so the child runs to end;
        // otherwise it stops at position.
        if (limit == this.start) {
            limit = this.end;
        }
        String appendIndent = ShortcutFactory.appendIndent(new StringBuilder(), this.name, "  ");
        OffsetTable NameLookup = this.nameLookup;
        OffsetTable keyLookup = this.keyLookup;
        OffsetTable valueLookup = this.valueLookup;
        return new ParcelReader(parcel, dataPosition, limit, appendIndent, NameLookup, keyLookup, valueLookup);
    }

    @Override
    public final boolean findKey(int desiredKey) {
        while (true) {
            int i = this.position;
            int currentValue = this.currentValue;
            if (i >= this.end) {
                return currentValue == desiredKey;
            }
            if (currentValue == desiredKey) {
                return true;
            }
            // Keys are compared as decimal strings: currentValue 5 against desiredKey 12 compares
            // "5" with "12", which sorts after it, so the search returns false.
            if (String.valueOf(currentValue).compareTo(String.valueOf(desiredKey)) > 0) {
                return false;
            }
            int next = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(next);
            int readInt = parcel.readInt();
            this.currentValue = parcel.readInt();
            this.position += readInt;
        }
    }

    @Override
    public final void beginEntry(int key) {
        int previousKey = this.currentKey;
        SparseIntArray offsets = this.offsets;
        Parcel parcel = this.parcel;
        if (previousKey >= 0) {
            int get = offsets.get(previousKey);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(get);
            // For example, if the previous entry began at 100 and data now sits at 140, 40 is
            // written over its placeholder.
            parcel.writeInt(dataPosition - get);
            parcel.setDataPosition(dataPosition);
        }
        this.currentKey = key;
        offsets.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
