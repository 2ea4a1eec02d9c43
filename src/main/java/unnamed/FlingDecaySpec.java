/*
 * Contract computing a decay offset from two longs, a direction and an rm0.
 */
package unnamed;

public interface FlingDecaySpec {
    long decayOffset(long first, long second, DecayDirection direction, rm0 animationSpec);
}
