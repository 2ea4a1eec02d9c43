/*
 * The session toolbar's drag ending (DragGestureHandler): the drop point, carried on by a tenth
 * of the finger's velocity (px/s) and kept within the screen, snaps to the nearest edge; that edge
 * and the place along it (the fraction of the width on the top edge, else of the height) are
 * stored, and the handle goes to its place there. The stand-in UI places it without the snap
 * animation, so the animation's scope and spec are not used.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class DragEnd implements Task {
    public final float maxX;
    public final float maxY;
    public final float margin;
    public final MutableState offset;
    public final AppSettings settings;
    public final CoroutineScope scope;
    public final Density density;
    public final MutableState dragging;
    public final Object animationSpec;
    public final VelocityTracker velocity;

    public DragEnd(float maxX, float maxY, float margin, MutableState offset, AppSettings settings, CoroutineScope scope, Density density, MutableState dragging, Object animationSpec, VelocityTracker velocity) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.margin = margin;
        this.offset = offset;
        this.settings = settings;
        this.scope = scope;
        this.density = density;
        this.dragging = dragging;
        this.animationSpec = animationSpec;
        this.velocity = velocity;
    }

    @Override
    public final Object invoke() {
        velocity.computeCurrentVelocity(1000, Float.MAX_VALUE);
        snap(offset, settings, dragging, density, maxX, maxY, margin, velocity.getXVelocity(), velocity.getYVelocity());
        return Unit.INSTANCE;
    }

    /** Snaps the handle from where it is, flung at the given velocity (px/s), and stores its edge and place. */
    static void snap(MutableState offset, AppSettings settings, MutableState dragging, Density density, float maxX, float maxY, float margin,
                     float velocityX, float velocityY) {
        long at = ((Offset) offset.getValue()).packed;
        float x = Math.max(0.0f, Math.min(maxX, Float.intBitsToFloat((int) (at >> 32)) + velocityX * 0.1f));
        float y = Math.max(0.0f, Math.min(maxY, Float.intBitsToFloat((int) at) + velocityY * 0.1f));
        long target = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        Edge edge = OverlayScreens.findNearestEdge(maxX, target);
        float position = Math.max(0.0f, Math.min(1.0f, edge == Edge.TOP ? x / maxX : y / maxY));
        dragging.setValue(Boolean.FALSE);
        settings.toolbarEdge.setValue(edge);
        settings.toolbarPos.setValue(position);
        offset.setValue(new Offset(OverlayScreens.computeEdgeOffset(maxX, margin, maxY, density, edge, position)));
    }
}
