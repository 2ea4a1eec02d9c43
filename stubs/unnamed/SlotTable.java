/*
 * Stand-in view of Compose runtime's gap-buffer slot table (the real
 * androidx.compose.runtime.composer.gapbuffer.SlotTable): its group count and readers over it.
 */
package unnamed;

public final class SlotTable {
    public final androidx.compose.runtime.composer.gapbuffer.SlotTable table;
    // the number of groups
    public final int size;

    public SlotTable(androidx.compose.runtime.composer.gapbuffer.SlotTable table) {
        this.table = table;
        this.size = table.getGroupsSize();
    }

    // A reader that must be closed after use
    public final Reader reader() {
        return new Reader(this.table);
    }
}
