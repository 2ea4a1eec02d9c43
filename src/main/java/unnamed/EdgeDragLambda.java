/*
 * Dragging the docked toolbar along its edge, chosen by kind (main version numbering): kind 20 on
 * the top edge moves it sideways, kinds 21 (right) and 22 (left) up and down. The position is the
 * fraction of the screen's width or height in the settings' toolbarPos, kept within 0 to 1.
 */
package unnamed;

import android.util.DisplayMetrics;

import kotlin.Unit;

public final class EdgeDragLambda implements StateObserver {
    public final int kind;
    public final SessionController session;

    public EdgeDragLambda(int kind, SessionController session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object invoke(Object delta) {
        long packed = ((Offset) delta).packed;
        DisplayMetrics metrics = session.activity.getResources().getDisplayMetrics();
        float moved = kind == 20 ? Float.intBitsToFloat((int) (packed >> 32)) / metrics.widthPixels
                : Float.intBitsToFloat((int) packed) / metrics.heightPixels;
        float position = (Float) session.appSettings.toolbarPos.getValue() + moved;
        session.appSettings.toolbarPos.setValue(Math.max(0.0f, Math.min(1.0f, position)));
        return Unit.INSTANCE;
    }
}
