/*
 * Holds one provided value with its owner, state holder and parent scope; only isValid can change
 * after construction, and it starts true.
 */
package unnamed;

public final class de1 {
    public final ProviderOwner owner;
    public final boolean hasNoValue;
    public final StateHolder stateHolder;
    public final StateObserver parentScope;
    public final boolean isSkipped;
    public final Object value;
    public boolean isValid;

    public de1(ProviderOwner owner, Object value, boolean hasNoValue, StateHolder stateHolder, StateObserver parentScope, boolean isSkipped) {
        this.owner = owner;
        this.hasNoValue = hasNoValue;
        this.stateHolder = stateHolder;
        this.parentScope = parentScope;
        this.isSkipped = isSkipped;
        this.value = value;
        this.isValid = true;
    }

    /**
     * hasNoValue takes priority and yields null; otherwise a null value counts as malformed and is
     * reported.
     */
    public final Object getProvidedValue() {
        if (this.hasNoValue) {
            return null;
        }
        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        StateChecks.report("Unexpected form of a provided value");
        Errors.unreachable();
        return null;
    }
}
