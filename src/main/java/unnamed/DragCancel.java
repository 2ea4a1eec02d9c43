/*
 * The session toolbar's drag cancelled (DragGestureHandler): the handle snaps from where it is,
 * with no fling, as DragEnd snaps it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class DragCancel implements Task {
    public final CoroutineScope scope;
    /**
     * snap sets this to false before it stores the edge and place.
     */
    public final MutableState dragging;
    /**
     * Holds an Offset with x in the packed long's high 32 bits and y in the low 32; snap replaces
     * it with the place on the edge.
     */
    public final MutableState offset;
    public final AppSettings settings;
    public final Object animationSpec;
    public final float maxX;
    public final float margin;
    public final float maxY;
    public final Density density;

    public DragCancel(CoroutineScope scope, MutableState dragging, MutableState offset, AppSettings settings, Object animationSpec, float maxX, float margin, float maxY, Density density) {
        this.scope = scope;
        this.dragging = dragging;
        this.offset = offset;
        this.settings = settings;
        this.animationSpec = animationSpec;
        this.maxX = maxX;
        this.margin = margin;
        this.maxY = maxY;
        this.density = density;
    }

    @Override
    public final Object invoke() {
        // Zero velocity keeps the drop point at the current offset, only clamped to 0..maxX and
        // 0..maxY; on the top edge an x of 300 with maxX 1000 stores 0.3.
        DragEnd.snap(offset, settings, dragging, density, maxX, maxY, margin, 0.0f, 0.0f);
        return Unit.INSTANCE;
    }
}
