/*
 * Stand-in for Compose foundation's WindowInsetsHolder: the window insets a composition pads by,
 * one holder per view tree (viewInsets). Each insets value is a WindowInsets.Type mask that
 * windowInsetsPadding pads by; bottomInset and keyboardInset are the modifiers that pad the bottom
 * by the navigation bar and by the keyboard (ime).
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsHolder {
    public static final WeakHashMap viewInsets = new WeakHashMap();
    public static final Modifier bottomInset = new ModifierElement(ModifierElement.INSETS, 0f, 0f, 0f, 0f,
            WindowInsets.Type.navigationBars(), Boolean.TRUE, true);
    public static final Modifier keyboardInset = new ModifierElement(ModifierElement.INSETS, 0f, 0f, 0f, 0f,
            WindowInsets.Type.ime(), Boolean.TRUE, true);

    public final Integer navigationBars = WindowInsets.Type.navigationBars();

    /** The holder of the view tree that the root view is in. */
    public static InsetsHolder of(View root) {
        synchronized (viewInsets) {
            InsetsHolder holder = (InsetsHolder) viewInsets.get(root);
            if (holder == null) {
                holder = new InsetsHolder();
                viewInsets.put(root, holder);
            }
            return holder;
        }
    }
}
