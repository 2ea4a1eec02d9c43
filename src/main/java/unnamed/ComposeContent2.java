/*
 * An h90 with two behaviours chosen by kind, which each constructor fixes through its argument
 * order: (scope, localValue, action) gives kind 0 and (localValue, action, scope) gives kind 1.
 * Kind 0 wraps a new kind-1 instance and hands it to IoUtils.g under key 201187952, so invoking
 * one object drives the other.
 */
package unnamed;

public final class ComposeContent2 implements h90 {
    public final byte kind;
    public final an1 scope;
    public final in1 localValue;
    public final eo action;

    public ComposeContent2(an1 scope, in1 localValue, eo action) {
        this.kind = 0;
        this.scope = scope;
        this.localValue = localValue;
        this.action = action;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // With changed 2 the second argument is false, and with 3 it is true; when N
                // returns false nothing is built and composer.Q() runs instead.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    IoUtils.g(this.scope, BinaryUtil.H(201187952, new ComposeContent2(this.localValue, this.action, this.scope), composer), composer, 48);
                } else {
                    composer.Q();
                }
                return Unit.a;
            default:
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    IoUtils.e(RangeChecker.sharedCodec.a(this.localValue), BinaryUtil.H(1199015344, new dn(this.action, this.scope), composer), composer, 56);
                } else {
                    composer.Q();
                }
                return Unit.a;
        }
    }

    public ComposeContent2(in1 localValue, eo action, an1 scope) {
        this.kind = 1;
        this.localValue = localValue;
        this.action = action;
        this.scope = scope;
    }
}
