/*
 * Zero-argument Task action that calls target.invoke with the stored argument and returns Unit. Both
 * branches of the switch do exactly the same, so kind does not change behaviour.
 */
package unnamed;

import kotlin.Unit;

public final class ActionRunner implements Task {

    public final byte kind;
    public final StateObserver target;
    public final Object argument;

    public ActionRunner(byte kind, StateObserver target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        StateObserver target = this.target;
        switch (kind) {
            case 0:
                target.invoke(argument);
                return unit;
            default:
                target.invoke(argument);
                return unit;
        }
    }
}
