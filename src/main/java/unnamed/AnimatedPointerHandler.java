/*
 * Pointer-input handler that passes a drag gesture to StreamMode.detectDrags along with four newly
 * built callback objects, each given a subset of the ten values captured at construction. The
 * handler keeps no mutable state of its own, and every invocation builds new callbacks. The result
 * of detectDrags decides whether this call suspends or completes with Unit.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class AnimatedPointerHandler implements PointerInputEventHandler {
    public final OffsetSpec offsetSpec;
    public final ConfigValue colorSpec;
    public final ShapeSpec shapeSpec;
    public final float startSize;
    public final float endSize;
    public final FrameListener alignment;
    public final CoroutineScope scale;
    public final AnimationCallback easing;
    public final float cornerRadius;
    public final Density duration;

    /**
     * Parameter order differs from field order, with the three floats first, so callers must
     * follow this signature rather than the field list.
     */
    public AnimatedPointerHandler(float startSize, float endSize, float cornerRadius, ShapeSpec shapeSpec, FrameListener alignment, CoroutineScope scale, Density duration, ConfigValue colorSpec, AnimationCallback easing, OffsetSpec offsetSpec) {
        this.offsetSpec = offsetSpec;
        this.colorSpec = colorSpec;
        this.shapeSpec = shapeSpec;
        this.startSize = startSize;
        this.endSize = endSize;
        this.alignment = alignment;
        this.scale = scale;
        this.easing = easing;
        this.cornerRadius = cornerRadius;
        this.duration = duration;
    }

    @Override
    public final Object invoke(PointerScope scope, Continuation continuation) {
        Object result = StreamMode.detectDrags(scope,
                new GestureCallbacks(this.offsetSpec, this.colorSpec, (byte) 9),
                new DragStartCallback(this.startSize, this.endSize, this.cornerRadius, this.shapeSpec, this.alignment, this.scale, this.duration, this.colorSpec, this.easing, this.offsetSpec),
                new DragCancelCallback(this.scale, this.colorSpec, this.shapeSpec, this.alignment, this.easing, this.startSize, this.cornerRadius, this.endSize, this.duration),
                new DragMoveCallback(this.shapeSpec, this.startSize, this.endSize, this.offsetSpec, this.scale),
                continuation);
        // When detectDrags suspends, its marker is returned unchanged so the caller resumes later;
        // otherwise the gesture has finished and Unit is returned.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
