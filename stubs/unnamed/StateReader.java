/*
 * Stand-in for the reader that Compose animation hands on instead of a value (kind 0): each call
 * reads the state's current value, so the reader's caller observes it where it reads.
 */
package unnamed;

import androidx.compose.runtime.State;

public final class StateReader implements Task {
    public final State state;
    public final byte kind;

    public StateReader(State state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.state.getValue();
    }
}
