/*
 * Composable lambda that picks three colors from style and passes them, with its stored modifier,
 * state, interaction and shape, to dm.a. Each color comes from the same three-way choice: one set
 * when enabledA is false, a second when only enabledB is false, a third when both are true. When
 * composer.N returns false it calls composer.Q() instead of drawing.
 */
package unnamed;

public final class PainterFunction implements ab0 {
    public final io1 style;
    public final boolean enabledA;
    public final boolean enabledB;
    public final xo modifier;
    public final v62 state;
    public final xl interaction;
    public final q71 shape;

    public PainterFunction(io1 style, boolean enabledA, boolean enabledB, xo modifier, v62 state, xl interaction, q71 shape) {
        this.style = style;
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.modifier = modifier;
        this.state = state;
        this.interaction = interaction;
        this.shape = shape;
    }

    @Override
    public final Object f(Object composerArg, Object changedArg) {
        tb0 composer = (tb0) composerArg;
        int i = (Integer) changedArg;
        // N gets bit 0 of the changed flags and whether bits 0-1 differ from 2; e.g. i = 2 passes
        // (0, false) and i = 3 passes (1, true).
        if (composer.N(i & 1, (i & 3) != 2)) {
            long textColor1;
            long iconColor2;
            long borderColor3;
            // Example: enabledA true with enabledB false picks style.b, c and d; both true picks
            // k, l and m.
            if (!this.enabledA) {
                textColor1 = this.style.f;
            } else if (!this.enabledB) {
                textColor1 = this.style.b;
            } else {
                textColor1 = this.style.k;
            }
            if (!this.enabledA) {
                iconColor2 = this.style.g;
            } else if (!this.enabledB) {
                iconColor2 = this.style.c;
            } else {
                iconColor2 = this.style.l;
            }
            if (!this.enabledA) {
                borderColor3 = this.style.h;
            } else if (!this.enabledB) {
                borderColor3 = this.style.d;
            } else {
                borderColor3 = this.style.m;
            }

            // Four content styles come from cs.S with keys 5, 4, 1 and 3 and reach dm.a in that
            // order.
            zy1 contentStyle5 = cs.S(5, composer);
            zy1 contentStyle4 = cs.S(4, composer);
            zy1 contentStyle1 = cs.S(1, composer);
            zy1 contentStyle3 = cs.S(3, composer);
            dm.a(this.modifier, this.state, textColor1, iconColor2, borderColor3, this.interaction, this.shape, contentStyle5, contentStyle4, contentStyle1, contentStyle3, composer, 0);
        } else {
            composer.Q();
        }

        return qa2.a;
    }
}
