/*
 * Holds a WindowInsets.Builder; b() calls a() first, then builds the insets, hands them to me2.b
 * and returns the result.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class xd2 extends be2 {
    public final WindowInsets.Builder a = new WindowInsets.Builder();

    @Override
    public me2 b() {
        a();
        me2 insets = me2.b(null, a.build());
        insets.a.n(null);
        return insets;
    }
}
