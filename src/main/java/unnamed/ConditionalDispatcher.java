/*
 * Forwards the old and new TextEditState pair to listener only while ji0.g holds for the value in
 * stateRef.b and this dispatcher.
 */
package unnamed;

public final class ConditionalDispatcher {
    public final v22 stateRef;
    public final w81 listener;

    public ConditionalDispatcher(v22 state, w81 listener) {
        this.stateRef = state;
        this.listener = listener;
    }

    public final void dispatch(TextEditState oldValue, TextEditState newValue) {
        if (ji0.g(this.stateRef.b.get(), this)) {
            this.listener.b(oldValue, newValue);
        }
    }
}
