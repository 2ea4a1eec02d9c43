/*
 * Stand-in for the Compose runtime trace builder that R8 merged into this facade: the composition
 * stack trace from a group (and slot) up to the root, through the real runtime's traceForGroup.
 */
package unnamed;

import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;

import java.util.ArrayList;

public final class ColorSpaces {
    private ColorSpaces() {
    }

    public static ArrayList tracePath(Reader reader, int group, Integer slot) {
        return new ArrayList(ComposeStackTraceBuilderKt.traceForGroup(reader.reader, group, slot));
    }
}
