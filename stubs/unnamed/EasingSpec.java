/*
 * Stand-in for Compose animation-core's FiniteAnimationSpec (tween, spring): how long a change
 * animates. Views here draw no in-between frames, so the duration is only kept.
 */
package unnamed;

public final class EasingSpec {
    public final int durationMillis;

    public EasingSpec(int durationMillis) {
        this.durationMillis = durationMillis;
    }
}
