/*
 * A text field's onValueChange for the feedback form: kinds 4 (description) and 5 (contact) both
 * store the typed text in the field's state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class StateUpdater implements StateObserver {
    public final byte kind;
    public final MutableState state;

    public StateUpdater(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Kinds 4 and 5: the new text replaces the old
            default:
                this.state.setValue((String) value);
                return Unit.INSTANCE;
        }
    }
}
