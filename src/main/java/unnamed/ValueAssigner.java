/*
 * A Task that writes value into target when run. Kinds 0 and 1 store it directly, and any other
 * kind XORs it into the current value: current 6 with value 3 stores 5.
 */
package unnamed;

public final class ValueAssigner implements Task {
    public final byte kind;
    public final int value;
    public final ConfigValue target;

    public ValueAssigner(int value, ConfigValue target, byte kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0 -> target.setValue(value);
            case 1 -> target.setValue(value);
            default -> target.setValue(((Number) target.getValue()).intValue() ^ value);
        }
        return qa2.a;
    }
}
