/*
 * Composable that emits a box of fixed width and height through gi.a, sized with uw1.i; when
 * composer.N decides against emitting, it skips through composer.Q.
 */
package unnamed;

public final class FixedSizeSpacer implements ab0 {
    public final float width;
    public final float height;

    public FixedSizeSpacer(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        tb0 composer = (tb0) obj;
        int changed = (Integer) obj2;
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            gi.a(uw1.i(vy0.a, this.width, this.height), composer, 0);
        } else {
            composer.Q();
        }
        return qa2.a;
    }
}
