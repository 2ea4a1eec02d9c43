/*
 * Pointer-input handler that runs a drag gesture by handing four callbacks to zr.u, together with
 * the pointer scope and the continuation. DragStart, DragMove, DragEnd and DragCancel share the
 * captured settings, state, animation spec and scopes. Each callback gets a different subset of
 * these in a different argument order. For example, DragEnd takes startX, threshold, startY, while
 * DragMove takes startX, startY, threshold, so keep the argument order of each constructor when
 * editing.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class DragGestureHandler implements PointerInputEventHandler {

    public final DragScope scope;
    public final float startX;
    public final float startY;
    public final AppSettings onDrag;
    public final xt onEnd;
    public final DragState state;
    public final float threshold;
    public final Dimensions onStart;
    public final MutableState2 animationSpec;

    public final VelocityLimiter density;

    @Override
    public final Object invoke(xb1 scope, ks continuation) {
        // The start callback gets only density and animationSpec, and its byte 8 is fixed here.
        Object result = zr.u(
                scope,
                new DragStart(this.density, this.animationSpec, (byte) 8),
                new DragMove(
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
                new DragEnd(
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
                new DragCancel(
                        this.scope,
                        this.startX,
                        this.startY,
                        this.density,
                        this.onEnd
                ),
                continuation
        );

        // If zr.u suspends, its suspension marker is passed back up unchanged. Otherwise the
        // completed call yields unit.
        return result != yt.COROUTINE_SUSPENDED ? qa2.a : result;
    }

    public DragGestureHandler(float startX, float startY, float threshold, DragScope scope, AppSettings onDrag, xt onEnd, Dimensions onStart, MutableState2 animationSpec, DragState state, VelocityLimiter density) {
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
