/*
 * Stand-in for Compose foundation's UpdatableAnimationState: the scroll distance still to animate,
 * which the bring-into-view animation updates after every frame.
 */
package unnamed;

public final class ScrollAnimation {
    public float value;
}
