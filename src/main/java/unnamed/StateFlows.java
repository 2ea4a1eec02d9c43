/*
 * Creates Compose snapshot state (mutableStateOf with structural equality), under the main
 * version's name. Callers that reach it as em1.v or Launcher.stateOf are pointed here.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class StateFlows {
    private StateFlows() {
    }

    public static MutableState mutableStateOf(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    // rememberUpdatedState: state that holds the value of the latest composition
    public static androidx.compose.runtime.State rememberUpdated(Object value, androidx.compose.runtime.Composer composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }
}
