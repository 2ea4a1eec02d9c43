/*
 * Holds one shared Probe, built with 0, as a default value.
 */
package unnamed;

public abstract class Defaults {
    public static final Probe PROBE = new Probe(0);
}
