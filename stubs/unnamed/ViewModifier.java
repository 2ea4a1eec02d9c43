/*
 * Stand-in for what a Compose UI modifier element does to its node, for the view tree: a modifier
 * (or a chain of them) that carries something a person sees or does (padding, size, background,
 * click) puts it on the view that stands for the node.
 */
package unnamed;

import android.view.View;

public interface ViewModifier {
    void applyTo(View view);
}
