/*
 * Stand-in for a Compose-internal pipeline: an upstream source, the default it runs with, and the
 * transform applied to what the source gives.
 */
package unnamed;

public final class Pair2 {
    public final Provider upstream;
    public final PairDefaults defaults;
    public final Factory transform;

    public Pair2(Provider upstream, PairDefaults defaults, Factory transform) {
        this.upstream = upstream;
        this.defaults = defaults;
        this.transform = transform;
    }
}
