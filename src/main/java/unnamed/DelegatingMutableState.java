/*
 * Forwards every value read and write to the wrapped state while answering getPolicy with its own
 * policy, so the same value can be exposed under another policy.
 */
package unnamed;

public final class DelegatingMutableState implements ConfigValue, Scope {
    public final ConfigValue state;

    public DelegatingMutableState(ConfigValue state, StatePolicy policy) {
        this.state = state;
        this.policy = policy;
    }

    @Override
    public final StatePolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final void setValue(Object object) {
        this.state.setValue(object);
    }

    public final StatePolicy policy;
}
