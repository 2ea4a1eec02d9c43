/*
 * Stand-in for Compose runtime's change-list writer: the recorded slot-table changes of a
 * composition and the table they are applied to, over the real runtime's SlotTable. groupState and
 * anchor are the writer's position in that table.
 */
package unnamed;

import androidx.compose.runtime.composer.gapbuffer.GapAnchor;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompositionWriter {
    public final WriterContext context;
    public SlotTable table;
    public int[] groupState;
    public GapAnchor anchor;
    // Each change edits the table through a SlotWriter
    public final ArrayList<Function1<SlotWriter, Object>> changes = new ArrayList<>();

    public CompositionWriter(WriterContext context, SlotTable table) {
        this.context = context;
        this.table = table;
    }

    // Runs the recorded changes in order against the current table, then forgets them
    public final void applyChanges(Object applier, Object rememberManager) {
        final ArrayList<Function1<SlotWriter, Object>> pending = new ArrayList<>(changes);
        changes.clear();
        table.write(writer -> {
            for (Function1<SlotWriter, Object> change : pending) {
                change.invoke(writer);
            }
            return Unit.INSTANCE;
        });
    }
}
