/*
 * An action bound to its value: picking a gesture's binding in the list hands the binding to the
 * observer (kind 4).
 */
package unnamed;

public final class BoundAction implements Task {
    public final StateObserver observer;
    public final Object value;
    public final byte kind;

    public BoundAction(StateObserver observer, Object value, byte kind) {
        this.observer = observer;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.observer.invoke(this.value);
    }
}
