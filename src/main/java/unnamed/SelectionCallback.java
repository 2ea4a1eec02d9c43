/*
 * Graphics-layer blocks of the home list, merged into a group picked by kind: kind 2 draws the
 * host picked up for reordering where the finger has dragged it (the state's drag offset).
 */
package unnamed;

import kotlin.Unit;

public final class SelectionCallback implements StateObserver {
    public final ScaffoldLayoutState state;
    public final byte kind;

    public SelectionCallback(ScaffoldLayoutState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object layer) {
        ((GraphicsLayers.Scope) layer).translationY = this.state.dragOffset;
        return Unit.INSTANCE;
    }
}
