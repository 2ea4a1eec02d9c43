/*
 * Subclass of InsetsCompat that passes both constructor arguments straight to it.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends InsetsCompat {
    public WindowInsetsWrapper(me2 windowInsetsCompat, WindowInsets root) {
        super(windowInsetsCompat, root);
    }
}
