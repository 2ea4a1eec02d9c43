/*
 * Zero-argument la0 action that calls target.h with the stored argument and returns qa2.a. Both
 * branches of the switch do exactly the same, so kind does not change behaviour.
 */
package unnamed;

public final class ActionRunner implements la0 {

    public final byte kind;
    public final wa0 target;
    public final Object argument;

    public ActionRunner(byte kind, wa0 target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object a() {
        byte kind = this.kind;
        qa2 unit = qa2.a;
        Object argument = this.argument;
        wa0 target = this.target;
        switch (kind) {
            case 0:
                target.h(argument);
                return unit;
            default:
                target.h(argument);
                return unit;
        }
    }
}
