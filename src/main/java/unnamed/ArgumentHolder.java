/*
 * Immutable holder pairing a dk1 source with a byte identifier, exposed as an sw0.
 */
package unnamed;

public final class ArgumentHolder implements sw0 {
    public final byte identifier;
    public final dk1 source;

    public ArgumentHolder(dk1 source, byte identifier) {
        this.identifier = identifier;
        this.source = source;
    }
}
