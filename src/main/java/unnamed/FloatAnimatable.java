/*
 * Wraps a float animation between a start and an end value. The constructor seeds an observable
 * state with the start value and builds a FloatAnimation from the given source and the default
 * spring spec. getValue reads that state rather than the start or end fields.
 */
package unnamed;

public final class FloatAnimatable implements BoolOption {
    public final ToggleHolder host;
    public Float startValue;
    public Float endValue;
    public final OptionSetting animatedValue;
    public FloatAnimation animation;
    public long startTime;
    public boolean isAnimating;
    public boolean isInitialized;

    public FloatAnimatable(ToggleHolder host, Float startValue, Float endValue, AnimationSource source) {
        this.host = host;
        this.startValue = startValue;
        this.endValue = endValue;
        // The state begins at startValue, so getValue returns the start value until something else
        // writes to animatedValue.
        this.animatedValue = Launcher.createState(startValue);
        SpringParams spring = IoUtils.DEFAULT_SPEC;
        this.animation = new FloatAnimation(source, spring, this.startValue, this.endValue, null);
    }

    @Override
    public final Object getValue() {
        return this.animatedValue.getValue();
    }
}
