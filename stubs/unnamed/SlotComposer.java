/*
 * Stand-in for the part of Compose runtime's composer that a composition stack trace reads, over
 * the real runtime's GapComposer: its slot table as it is when the lookup starts, whether source
 * information is recorded, and the stack trace of the compositions it is nested in.
 */
package unnamed;

import androidx.compose.runtime.GapComposer;

import java.util.List;

public final class SlotComposer {
    public final SlotTable table;
    public final boolean sourceInfo;
    private final GapComposer composer;

    public SlotComposer(GapComposer composer) {
        this.composer = composer;
        this.table = new SlotTable(composer.getReader$runtime().getTable$runtime());
        this.sourceInfo = composer.getSourceMarkersEnabled$runtime();
    }

    // The frames of the parent compositions, innermost first
    public final List callStack() {
        return this.composer.parentStackTrace$runtime();
    }
}
