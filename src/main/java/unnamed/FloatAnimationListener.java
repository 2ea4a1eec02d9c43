/*
 * Copies an animated value into a FloatSink and then runs the owner's onUpdate callback. Both
 * modes perform identical steps.
 */
package unnamed;

public final class FloatAnimationListener implements StateObserver {
    public final byte mode;
    public final FloatSink target;
    public final AnimatedHolder owner;

    public FloatAnimationListener(FloatSink target, AnimatedHolder owner, byte mode) {
        this.mode = mode;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        AnimatedHolder owner = this.owner;
        FloatSink target = this.target;
        AnimatableValue changeAnimationState = (AnimatableValue) value;
        if (mode != 0) {
            // The value must be a Number and is narrowed to float. onUpdate runs only after the
            // sink holds the new value.
            target.set(((Number) changeAnimationState.getValue()).floatValue());
            owner.onUpdate.invoke();
        } else {
            target.set(((Number) changeAnimationState.getValue()).floatValue());
            owner.onUpdate.invoke();
        }
        return unit;
    }
}
