/*
 * Holds the arguments of an AnimationRunner.animate call and replays them each time invoke is
 * called with a composer.
 */
package unnamed;

public final class AnimatedInvoker implements Function2 {
    public final Task source;
    public final Modifier spec;
    public final long delayMillis;
    public final long durationMillis;
    public final boolean reversed;
    public final float fraction;
    public final StateObserver easing;

    public AnimatedInvoker(
            Task task, Modifier modifier, long delayMillis, long durationMillis, int reversed, float fraction,
            StateObserver observer, int flags
    ) {
        this.source = task;
        this.spec = modifier;
        this.delayMillis = delayMillis;
        this.durationMillis = durationMillis;
        // reversed arrives as an int where any nonzero value means true, and invoke turns it back
        // into 1 or 0.
        this.reversed = reversed != 0;
        this.fraction = fraction;
        this.easing = observer;
    }

    /**
     * The second argument is only cast to Integer and null-checked through getClass(). Its value
     * is not otherwise used.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed value is always derived from the constant 49, so every call passes the same
        // flags.
        int $changed = HostPortParser.updateChangedFlags(49);
        AnimationRunner.animate(
                this.source, this.spec, this.delayMillis, this.durationMillis,
                this.reversed ? 1 : 0, this.fraction, this.easing, composer, $changed
        );
        return Unit.INSTANCE;
    }
}
