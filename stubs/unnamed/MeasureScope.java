/*
 * Stand-in for Compose UI's MeasureScope: the owner whose size bounds the measurement and the host
 * view whose layout direction applies.
 */
package unnamed;

import android.view.View;

public final class MeasureScope {
    public final Owner owner;
    public final View view;

    public MeasureScope(Owner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    // View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL
    public final int getLayoutDirection() {
        return this.view.getLayoutDirection();
    }

    public interface Owner {
        // width in the high 32 bits, height in the low ones
        long size();
    }
}
