/*
 * Click handlers that put a fixed Boolean into a state, merged into one class and chosen by kind
 * (main version numbering): kind 8 stores false and kind 9 stores true. The two segments of the
 * settings dialog's two-way choice use them, so a tap selects its own segment whatever was shown.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class StateToggle implements Task {
    public final MutableState state;
    public final byte kind;

    public StateToggle(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 8:
                state.setValue(Boolean.FALSE);
                break;
            case 9:
                state.setValue(Boolean.TRUE);
                break;
            default:
                throw new IllegalStateException("StateToggle kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
