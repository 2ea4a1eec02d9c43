/*
 * A one-argument function over a shared GestureState whose byte picks the job. With 0 it takes a
 * LayoutEvent, marks the state triggered and runs its callback. With any other value it takes a
 * DrawScope and has the state's drawer draw under the state's scaleX and scaleY.
 */
package unnamed;

public final class GestureAction implements Function1 {
    public final GestureState state;
    public final byte voluntary;

    public GestureAction(GestureState gestureState, byte b) {
        this.voluntary = b;
        this.state = gestureState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.voluntary;
        Unit unit = Unit.INSTANCE;
        GestureState gestureState = this.state;
        switch (b) {
            case 0:
                // The event's contents are unused; only its arrival matters.
                LayoutEvent it = (LayoutEvent) obj;
                gestureState.triggered = true;
                gestureState.callback.invoke();
                return unit;
            default:
                DrawScope drawScope = (DrawScope) obj;
                final Drawer drawer = gestureState.drawer;
                final float f = gestureState.scaleX;
                final float f2 = gestureState.scaleY;
                LayerScope layerScopeG = drawScope.G();
                long jO = layerScopeG.getSize();
                layerScopeG.getCanvas().save();
                // The canvas is saved before the transform is changed. The finally block hands the
                // layer and the size read earlier to ObjectUtil.restoreLayer, and it does so even
                // when the drawer throws.
                try {
                    ((s5) layerScopeG.transform).F(f, f2, 0L);
                    drawer.draw(drawScope);
                    return unit;
                } finally {
                    ObjectUtil.restoreLayer(layerScopeG, jO);
                }
        }
    }
}
