/*
 * Composable content chosen by kind. Kind 0 builds a column holding the crash-feedback title and
 * text, followed by a row of two buttons. Every other kind emits a single button. In both branches
 * composer.N looks at the changed flags to decide whether to emit or to skip through composer.Q.
 * Button callbacks are kept in the composer's slot storage through K and e0, and the ones that use
 * the context are rebuilt when composer.h reports a different context.
 */
package unnamed;

import android.content.Context;

import app.mirra.android.R;

public final class FeedbackContent2 implements bb0 {
    public final byte kind;
    public final Context context;

    public FeedbackContent2(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                tb0 composer = (tb0) obj2;
                int changed = (Integer) obj3;
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    yy0 columnModifier = y92.Y(uw1.c(vy0.a, 1.0f), 16.0f, 14.0f, 8.0f, 6.0f);
                    qn columnPolicy = on.a(gx0.g, z2.r, composer, 0);
                    int columnKey = Long.hashCode(composer.T);
                    q91 columnLocals = composer.l();
                    yy0 columnContent = xu.x(composer, columnModifier);
                    yp.d.getClass();
                    // Each layout node is opened in one fixed order: Y, then k(hn0.T) or h0
                    // depending on composer.S, then the policy, locals, key and content are
                    // applied through nl1.p; the row below repeats the same order.
                    composer.Y();
                    if (composer.S) {
                        composer.k(hn0.T);
                    } else {
                        composer.h0();
                    }
                    nl1.p(z2.C, composer, columnPolicy);
                    nl1.p(z2.B, composer, columnLocals);
                    nl1.p(z2.D, composer, (Integer) columnKey);
                    nl1.n(composer);
                    nl1.p(z2.A, composer, columnContent);
                    // Title and body text are looked up by string resource and styled with two
                    // entries of the typography read from the composer.
                    String title = im1.q(R.string.feedback_crash_title, composer);
                    d10 typography = fx0.a;
                    e62.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((cx0) composer.j(typography)).b.i, composer, 0, 0, 131070);
                    e62.b(im1.q(R.string.feedback_crash_text, composer), y92.Z(vy0.a, 0.0f, 2.0f, 8.0f, 0.0f, 9), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((cx0) composer.j(typography)).b.l, composer, 48, 0, 131068);
                    yy0 rowModifier = y92.Z(new zd0(z2.t), 0.0f, 4.0f, 0.0f, 0.0f, 13);
                    qj1 rowPolicy = pj1.a(gx0.e, z2.o, composer, 0);
                    int rowKey = Long.hashCode(composer.T);
                    q91 rowLocals = composer.l();
                    yy0 rowContent = xu.x(composer, rowModifier);
                    composer.Y();
                    if (composer.S) {
                        composer.k(hn0.T);
                    } else {
                        composer.h0();
                    }
                    nl1.p(z2.C, composer, rowPolicy);
                    nl1.p(z2.B, composer, rowLocals);
                    h4.t(rowKey, composer, z2.D, composer);
                    nl1.p(z2.A, composer, rowContent);
                    Object firstAction = composer.K();
                    // eq.a marks an empty slot; this action does not use the context, so it is
                    // created once and then reused on every recomposition.
                    if (firstAction == eq.a) {
                        firstAction = new ActionLambda((byte) 25);
                        composer.e0(firstAction);
                    }
                    fk0.i((la0) firstAction, k2.c(vy0.a, ((cx0) composer.j(typography)).c.e, 1.04f), false, null, null, null, vf2.o, composer, 805306374, 508);
                    boolean contextChanged = composer.h(this.context);
                    Object secondAction = composer.K();
                    // This action captures the context, so it is rebuilt whenever the context
                    // differs from the last composition as well as when the slot is empty.
                    if (contextChanged || secondAction == eq.a) {
                        secondAction = new ActionRunnable(this.context, (byte) 2);
                        composer.e0(secondAction);
                    }
                    fk0.i((la0) secondAction, k2.c(vy0.a, ((cx0) composer.j(typography)).c.e, 1.04f), false, null, null, null, vf2.p, composer, 805306368, 508);
                    // The two p(true) calls close the row and then the column, in reverse order of
                    // opening.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return qa2.a;
            }
            // Used for every kind other than 0; it emits one button whose action captures the
            // context in the same way.
            default: {
                tb0 composer = (tb0) obj2;
                int changed = (Integer) obj3;
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    boolean contextChanged = composer.h(this.context);
                    Object action = composer.K();
                    if (contextChanged || action == eq.a) {
                        action = new ActionRunnable(this.context, (byte) 4);
                        composer.e0(action);
                    }
                    fk0.i((la0) action, null, false, null, null, null, vf2.k0, composer, 805306368, 510);
                } else {
                    composer.Q();
                }
                return qa2.a;
            }
        }
    }
}
