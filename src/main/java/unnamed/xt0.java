/*
 * Shared function reference to ix0's minIntrinsicWidth(I)I, with arity 2. f takes the ix0 receiver
 * and a Number and calls T with the Number's int value.
 */
package unnamed;

public final class xt0 extends lb0 implements ab0 {

    public static final xt0 l;

    static {
        l = new xt0(2, ix0.class, "minIntrinsicWidth", "minIntrinsicWidth(I)I", 0);
    }

    public xt0(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object f(Object p1, Object p2) {
        return ((ix0) p1).T(((Number) p2).intValue());
    }
}
