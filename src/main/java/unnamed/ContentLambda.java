/*
 * Composable content lambda whose mode picks one of four layouts over leadingContent and
 * trailingContent. f casts its arguments to the composer and an int of flags and returns qa2.a.
 * Each mode runs its body only when composer.N accepts bit 0 and the low-two-bits test, and
 * otherwise calls composer.Q. Modes 0 and the default emit a node around the trailing content,
 * mode 1 computes a clamped spacing and nests a mode 2 lambda, and mode 2 calls the leading
 * content, then the trailing content if present.
 */
package unnamed;

public final class ContentLambda implements ab0 {
    public final byte mode;
    public final xo leadingContent;
    public final xo trailingContent;

    public ContentLambda(xo leading, xo trailing, byte mode) {
        this.mode = mode;
        leadingContent = leading;
        trailingContent = trailing;
    }

    @Override
    public final Object f(Object composerArg, Object changedArg) {
        qa2 result = qa2.a;
        tb0 composer = (tb0) composerArg;
        int num = (Integer) changedArg;
        switch (mode) {
            case 0 -> {
                xo leading = leadingContent;
                xo trailing = trailingContent;
                if (composer.N(num & 1, (num & 3) != 2)) {
                    yy0 styled = y92.U(vy0.a, y2.b);
                    // The alignment depends only on whether leadingContent is null.
                    xg alignment = leading == null ? z2.r : z2.s;
                    yy0 aligned = styled.c(new zd0(alignment));
                    nx0 measurePolicy = gi.c(z2.f, false);
                    int compositeKey = Long.hashCode(composer.T);
                    q91 locals = composer.l();
                    yy0 materialized = xu.x(composer, aligned);
                    composer.Y();
                    // Branches on composer.S to k(hn0.T) or h0, then the nl1.p calls pass the
                    // measure policy, locals, composite key and materialized modifier in a fixed
                    // order; the default branch repeats the same sequence.
                    if (composer.S) {
                        composer.k(hn0.T);
                    } else {
                        composer.h0();
                    }
                    nl1.p(z2.C, composer, measurePolicy);
                    nl1.p(z2.B, composer, locals);
                    nl1.p(z2.D, composer, Integer.valueOf(compositeKey));
                    nl1.n(composer);
                    nl1.p(z2.A, composer, materialized);
                    h4.s(0, trailing, composer, true);
                } else {
                    composer.Q();
                }
            }
            case 1 -> {
                xo leading = leadingContent;
                xo trailing = trailingContent;
                if (composer.N(num & 1, (num & 3) != 2)) {
                    float value = ((vy) composer.j(uj0.c)).b;
                    // The value read from uj0.c counts as 0 when NaN. Example: 4 with lj.a()
                    // returning 2 gives 8 - (4 - 2) = 6.
                    float f = 8.0f - ((Float.isNaN(value) ? 0.0f : value) - lj.a());
                    vy dp = new vy(f);
                    vy dp2 = new vy(0.0f);
                    vy dp3 = new vy(8.0f);
                    if (dp2.compareTo(dp3) > 0) {
                        a.j("Cannot coerce value to an empty range: maximum ", dp3, " is less than minimum ", dp2, 46);
                        return null;
                    }
                    // Clamps into 0 to 8: -3 becomes 0, 11 becomes 8 and 6 stays.
                    dp = dp.compareTo(dp2) < 0 ? dp2 : dp.compareTo(dp3) > 0 ? dp3 : dp;
                    // Passes the clamped value with a mode 2 lambda built from the same two
                    // contents, so modes 1 and 2 work as a pair.
                    y2.b(dp.b, gx0.C(-459506658, new ContentLambda(leading, trailing, (byte) 2), composer), composer, 384);
                } else {
                    composer.Q();
                }
            }
            case 2 -> {
                if (composer.N(num & 1, (num & 3) != 2)) {
                    leadingContent.f(composer, 0);
                    // The two branches open groups with different keys and share the single
                    // p(false) below, which keeps the trailing content optional.
                    if (trailingContent == null) {
                        composer.V(-1102003461);
                    } else {
                        composer.V(795735494);
                        trailingContent.f(composer, 0);
                    }
                    composer.p(false);
                } else {
                    composer.Q();
                }
            }
            default -> {
                xo leading = leadingContent;
                xo trailing = trailingContent;
                if (composer.N(num & 1, (num & 3) != 2)) {
                    // Adds 12 of start padding only when leading content exists, otherwise 0.
                    yy0 padded = y92.Z(new xn0(1.0f, true), leading != null ? 12.0f : 0.0f, 0.0f, 0.0f, 0.0f, 10);
                    nx0 measurePolicy = gi.c(z2.f, false);
                    int compositeKey = Long.hashCode(composer.T);
                    q91 locals = composer.l();
                    yy0 materialized = xu.x(composer, padded);
                    composer.Y();
                    if (composer.S) {
                        composer.k(hn0.T);
                    } else {
                        composer.h0();
                    }
                    nl1.p(z2.C, composer, measurePolicy);
                    nl1.p(z2.B, composer, locals);
                    nl1.p(z2.D, composer, Integer.valueOf(compositeKey));
                    nl1.n(composer);
                    nl1.p(z2.A, composer, materialized);
                    h4.s(0, trailing, composer, true);
                } else {
                    composer.Q();
                }
            }
        }
        return result;
    }
}
