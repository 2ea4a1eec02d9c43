/*
 * Stand-in for Compose animation's EnterTransition and ExitTransition (fade, scale, slide): how a
 * node enters or leaves. Views here show and remove it at once; the kind and spec are only kept.
 */
package unnamed;

public final class EnterTransitionSpec {
    public final String kind;
    public final EasingSpec spec;

    public EnterTransitionSpec(String kind, EasingSpec spec) {
        this.kind = kind;
        this.spec = spec;
    }
}
