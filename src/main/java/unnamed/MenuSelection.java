/*
 * Picking a key action from its menu (kind 19, main version numbering): the action goes to
 * onSelect and the menu closes.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class MenuSelection implements Task {
    public final StateObserver onSelect;
    public final KeyAction action;
    public final MutableState expanded;
    public final byte kind;

    public MenuSelection(StateObserver onSelect, KeyAction action, MutableState expanded, byte kind) {
        this.onSelect = onSelect;
        this.action = action;
        this.expanded = expanded;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind != 19) {
            throw new IllegalStateException("no selection of kind " + kind);
        }
        this.onSelect.invoke(this.action);
        this.expanded.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
