/*
 * Keeps two states created from the same initial value: g and m read and write valueState, while i
 * reads snapshotState, which nothing in this class writes after construction.
 */
package unnamed;

public final class MutableStateHolder extends wp {
    public final i81 valueState;
    public final i81 snapshotState;

    public MutableStateHolder(Object initialValue) {
        super((byte) 3);
        this.valueState = em1.v(initialValue);
        this.snapshotState = em1.v(initialValue);
    }

    @Override
    public final Object g() {
        return this.valueState.getValue();
    }

    @Override
    public final Object i() {
        return this.snapshotState.getValue();
    }

    @Override
    public final void m(Object value) {
        this.valueState.setValue(value);
    }
}
