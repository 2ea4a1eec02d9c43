/*
 * Pointer-input handler that runs a drag gesture by handing four callbacks to detectDragGestures, together with
 * the pointer scope and the continuation. DragStart, DragMove, DragEnd and DragCancel share the
 * captured settings, state, animation spec and scopes. Each callback gets a different subset of
 * these in a different argument order. For example, DragCancel takes startX, threshold, startY, while
 * DragEnd takes startX, startY, threshold, so keep the argument order of each constructor when
 * editing.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;

public final class DragGestureHandler implements PointerInputEventHandler {

    public final MutableState scope;
    public final float startX;
    public final float startY;
    public final AppSettings onDrag;
    public final CoroutineScope onEnd;
    public final Object state;
    public final float threshold;
    public final Density onStart;
    public final MutableState animationSpec;

    public final VelocityTracker density;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The start callback gets only density and animationSpec, and its byte 8 is fixed here.
        Object result = PointerInputs.detectDragGestures(
                scope,
                new DragStart(this.density, this.animationSpec, (byte) 8),
                new DragEnd(
                        this.startX,
                        this.startY,
                        this.threshold,
                        this.scope,
                        this.onDrag,
                        this.onEnd,
                        this.onStart,
                        this.animationSpec,
                        this.state,
                        this.density
                ),
                new DragCancel(
                        this.onEnd,
                        this.animationSpec,
                        this.scope,
                        this.onDrag,
                        this.state,
                        this.startX,
                        this.threshold,
                        this.startY,
                        this.onStart
                ),
                new DragMove(
                        this.scope,
                        this.startX,
                        this.startY,
                        this.density,
                        this.onEnd
                ),
                continuation
        );

        // If detectDragGestures suspends, its suspension marker is passed back up unchanged. Otherwise the
        // completed call yields unit.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }

    public DragGestureHandler(float startX, float startY, float threshold, MutableState scope, AppSettings onDrag, CoroutineScope onEnd, Density onStart, MutableState animationSpec, Object state, VelocityTracker density) {
        this.density = density;
        this.animationSpec = animationSpec;
        this.scope = scope;
        this.startX = startX;
        this.startY = startY;
        this.onDrag = onDrag;
        this.onEnd = onEnd;
        this.state = state;
        this.threshold = threshold;
        this.onStart = onStart;
    }
}
