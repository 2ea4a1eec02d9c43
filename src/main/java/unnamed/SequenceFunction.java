/*
 * Combines two observers into one that passes the same argument to the first and then the second,
 * and returns Unit. Both branches of the variant switch do the same thing.
 */
package unnamed;

import kotlin.Unit;

public final class SequenceFunction implements StateObserver {
    public final byte variant;
    public final StateObserver first;
    public final StateObserver second;

    public SequenceFunction(StateObserver stateObserver, StateObserver stateObserver2, byte variant) {
        this.variant = variant;
        this.first = stateObserver;
        this.second = stateObserver2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        StateObserver stateObserver = this.second;
        StateObserver stateObserver2 = this.first;
        switch (b) {
            case 0:
                // If the first observer throws, the second is not called.
                stateObserver2.invoke(obj);
                stateObserver.invoke(obj);
                return unit;
            default:
                stateObserver2.invoke(obj);
                stateObserver.invoke(obj);
                return unit;
        }
    }
}
