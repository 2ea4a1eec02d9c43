/*
 * Toggles one key code in the keyboard owner's modifierState list: a present code is removed and
 * an absent one is added.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;

public final class ToggleKeyAction implements Task {
    public final KeyboardInput owner;
    public final char key;

    public ToggleKeyAction(KeyboardInput keyboardMapper, int i) {
        this.owner = keyboardMapper;
        // The int is narrowed to char, keeping only its low 16 bits; for example, 65601 becomes
        // 65.
        this.key = (char) i;
    }

    @Override
    public final Object invoke() {
        KeyboardInput keyboardMapper = this.owner;
        SnapshotStateList hostList = keyboardMapper.modifierState;
        char c = this.key;
        if (hostList.contains((int) c)) {
            // remove receives a boxed Integer, so it removes the first equal element instead of
            // treating the value as an index.
            hostList.remove(Integer.valueOf(c));
        } else {
            hostList.add(Integer.valueOf(c));
        }
        return Unit.INSTANCE;
    }
}
