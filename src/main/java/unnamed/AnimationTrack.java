/*
 * Mutable progress record for one animation. It holds elapsed and total times in nanoseconds, the
 * spec, the current value, the start and initial velocity vectors, and a completion flag.
 */
package unnamed;

public final class AnimationTrack {
    public long progressNanos;
    public VectorizedSpec animationSpec;
    public boolean isComplete;
    public float value;
    public final FloatVector start = new FloatVector(0.0f);
    public FloatVector initialVelocity;
    public long durationNanos;
    public long animationSpecDuration;

    @Override
    public final String toString() {
        // Lists every field for debugging. start is a FloatVector created with 0 and, being final,
        // is never replaced.
        return "progress nanos: " + this.progressNanos + ", animationSpec: " + this.animationSpec + ", isComplete: " + this.isComplete + ", value: " + this.value + ", start: " + this.start + ", initialVelocity: " + this.initialVelocity + ", durationNanos: " + this.durationNanos + ", animationSpecDuration: " + this.animationSpecDuration;
    }
}
