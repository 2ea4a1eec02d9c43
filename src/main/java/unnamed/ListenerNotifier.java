/*
 * Places two lists of children during a layout pass. mode chooses whether the entries are treated
 * as TextLine or LayoutEntry; otherwise both branches take the same steps. The pass's inProgress
 * flag is set for the duration, every first entry is placed before the second ones with the same
 * flag, and the state value is read after the flag is cleared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListenerNotifier implements StateObserver {
    public final byte mode;
    public final ConfigValue state;
    public final ArrayList firstListeners;
    public final List secondListeners;
    public final boolean flag;

    public ListenerNotifier(ConfigValue state, ArrayList firstListeners, List secondListeners, boolean flag, byte mode) {
        this.mode = mode;
        this.state = state;
        this.firstListeners = firstListeners;
        this.secondListeners = secondListeners;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.mode;
        List second = this.secondListeners;
        ArrayList first = this.firstListeners;
        ReadableValue state = this.state;
        Unit unit = Unit.INSTANCE;
        LayoutPass pass = (LayoutPass) value;
        boolean flag = this.flag;
        // Any nonzero mode treats entries as TextLine, and the casts throw if a list holds the
        // other type.
        if (i != 0) {
            pass.inProgress = true;
            // Each size is read once before its loop, so entries added during placement are not
            // visited.
            int size = first.size();
            for (int index = 0; index < size; index++) {
                ((TextLine) first.get(index)).place(pass, flag);
            }
            int size2 = second.size();
            for (int index = 0; index < size2; index++) {
                ((TextLine) second.get(index)).place(pass, flag);
            }
            pass.inProgress = false;
            state.getValue();
        } else {
            pass.inProgress = true;
            int size3 = first.size();
            for (int index = 0; index < size3; index++) {
                ((LayoutEntry) first.get(index)).place(pass, flag);
            }
            int size4 = second.size();
            for (int index = 0; index < size4; index++) {
                ((LayoutEntry) second.get(index)).place(pass, flag);
            }
            pass.inProgress = false;
            state.getValue();
        }
        return unit;
    }
}
