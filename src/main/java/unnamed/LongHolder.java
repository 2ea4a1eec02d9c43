/*
 * ValueProvider that always returns the long it was built with.
 */
package unnamed;

public final class LongHolder implements ValueProvider {

    public final long value;

    @Override
    public final long getValue() {
        return this.value;
    }

    public LongHolder(long value) {
        this.value = value;
    }

}
