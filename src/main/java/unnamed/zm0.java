/*
 * Four default methods share one pattern. Each builds constraints with ir.b, wraps the receiver
 * with its layout direction in an mk0 and the measurable in a pv tagged Min or Max and Width or
 * Height, then calls e. F and r pass their height with mask 13 and read d(); T and g pass their
 * width with mask 7 and read g().
 */
package unnamed;

public interface zm0 extends hw {
    default int F(ev0 receiver, ix0 measurable, int height) {
        long constraints = ir.b(0, height, 0, 0, 13);
        rm0 layoutDirection = receiver.getLayoutDirection();
        ox0 result = this.e(new mk0(receiver, layoutDirection), new pv(measurable, k31.Min, l31.Height, (byte) 2), constraints);
        return result.d();
    }

    default int T(ev0 receiver, ix0 measurable, int width) {
        long constraints = ir.b(0, 0, 0, width, 7);
        rm0 layoutDirection = receiver.getLayoutDirection();
        ox0 result = this.e(new mk0(receiver, layoutDirection), new pv(measurable, k31.Min, l31.Width, (byte) 2), constraints);
        return result.g();
    }

    default int g(ev0 receiver, ix0 measurable, int width) {
        long constraints = ir.b(0, 0, 0, width, 7);
        rm0 layoutDirection = receiver.getLayoutDirection();
        ox0 result = this.e(new mk0(receiver, layoutDirection), new pv(measurable, k31.Max, l31.Width, (byte) 2), constraints);
        return result.g();
    }

    default int r(ev0 receiver, ix0 measurable, int height) {
        long constraints = ir.b(0, height, 0, 0, 13);
        rm0 layoutDirection = receiver.getLayoutDirection();
        ox0 result = this.e(new mk0(receiver, layoutDirection), new pv(measurable, k31.Max, l31.Height, (byte) 2), constraints);
        return result.d();
    }

    /**
     * The only abstract member; an implementation gets all four defaults from it.
     */
    ox0 e(px0 scope, ix0 measurable, long constraints);
}
