/*
 * What a touch on the remote screen does in the main version's remote mode: move the pointer,
 * scroll, or send arrow keys. SessionCommand cycles through ENTRIES in this order.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoteKeyMode {
    POINTER,
    SCROLL,
    ARROWS;

    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
