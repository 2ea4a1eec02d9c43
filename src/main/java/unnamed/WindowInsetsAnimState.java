/*
 * Reads the inset type mask from a platform WindowInsetsAnimation kept inside animation.wrapped,
 * which must be set and must be of that type.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimState {


    public AnimationWrapper animation;


    public final int getTypeMask() {
        return ((WindowInsetsAnimation) this.animation.wrapped).getTypeMask();
    }
}
