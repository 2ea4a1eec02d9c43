/*
 * Stand-in for a custom Compose layout's measure policy built from a measure lambda: a view node
 * cannot run the lambda's measuring, so its children are laid over each other as in a box, at the
 * start; the lambda is kept.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SlotPolicy implements CompositionValue {
    public final Function2 measure;

    public SlotPolicy(Function2 measure) {
        this.measure = measure;
    }

    @Override
    public final void applyTo(NodeLayout layout) {
        layout.box = true;
        layout.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
    }
}
