/*
 * A Task that writes value into target when run. Kinds 0 and 1 store it directly, and any other
 * kind XORs it into the current value: current 6 with value 3 stores 5.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class ValueAssigner implements Task {
    public final byte kind;
    public final int value;
    public final MutableState target;

    public ValueAssigner(int value, MutableState target, byte kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> target.setValue(value);
            case 1 -> target.setValue(value);
            default -> target.setValue(((Number) target.getValue()).intValue() ^ value);
        }
        return Unit.INSTANCE;
    }
}
