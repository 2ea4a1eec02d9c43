/*
 * Comparators picked by the kind byte. Kind 9 orders process exit records by time, oldest first.
 */
package unnamed;

import android.app.ApplicationExitInfo;

import java.util.Comparator;

public final class SortKey implements Comparator<Object> {
    public final byte kind;

    public SortKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Kind 9 is the only kind the main version creates
        return Long.compare(((ApplicationExitInfo) first).getTimestamp(), ((ApplicationExitInfo) second).getTimestamp());
    }
}
