/*
 * Stand-in for Compose runtime's SlotReader, over the real one: reads the group records (five ints
 * each), the node of a group and the slots of a group by index.
 */
package unnamed;

import androidx.compose.runtime.composer.gapbuffer.SlotReader;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;

public final class Reader {
    public final SlotReader reader;
    public final int[] groups;
    public final int groupsSize;
    public final int slotsSize;

    public Reader(SlotTable table) {
        this.reader = table.openReader();
        this.groups = table.getGroups();
        this.groupsSize = table.getGroupsSize();
        this.slotsSize = table.getSlotsSize();
    }

    // Whether the group holds a node
    public final boolean isGroup(int index) {
        return this.reader.isNode(index);
    }

    // The group's node
    public final Object groupObject(int index) {
        return this.reader.node(index);
    }

    // Slot number slot of the group
    public final Object slot(int index, int slot) {
        return this.reader.groupGet(index, slot);
    }

    public final void close() {
        this.reader.close();
    }
}
