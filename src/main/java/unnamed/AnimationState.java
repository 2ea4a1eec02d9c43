/*
 * Holds the state of one animation: a converter, an observable current value, a target, a
 * duration, play-time bookkeeping and a running flag that starts true. finish() clears that flag
 * before running the completion listener, and getCurrentValue() passes the stored spec through the
 * converter's b member.
 */
package unnamed;

public final class AnimationState {
    public final TypeConverter typeConverter;
    public final OptionSetting valueState;
    public final Object targetValue;
    public final long duration;
    public final FrameListener onFinished;
    public AnimationSpecProvider animationSpec;
    public long playTimeNanos;
    public final OptionSetting isRunning;
    public long lastFrameTimeNanos;

    public AnimationState(Object initialValue, TypeConverter typeConverter, AnimationSpecProvider animationSpec, long playTimeNanos, Object targetValue, long duration, FrameListener onFinished) {
        this.typeConverter = typeConverter;
        this.targetValue = targetValue;
        this.duration = duration;
        this.onFinished = onFinished;
        this.valueState = Launcher.l(initialValue);
        this.animationSpec = SparseArrayDefaults.r(animationSpec);
        this.playTimeNanos = playTimeNanos;
        // Long.MIN_VALUE marks that no frame time has been recorded yet.
        this.lastFrameTimeNanos = Long.MIN_VALUE;
        this.isRunning = Launcher.l(Boolean.TRUE);
    }

    public final void finish() {
        this.isRunning.setValue(Boolean.FALSE);
        this.onFinished.a();
    }

    public final Object getCurrentValue() {
        return this.typeConverter.b.h(this.animationSpec);
    }
}
