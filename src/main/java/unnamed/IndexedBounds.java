/*
 * Keeps a primary and a secondary int state plus a SlidingRange that follows the primary; kind 1
 * builds the range with 30 and 100, and any other kind with 90 and 200. update requires a
 * non-negative first value, writes it to primary and decay, then stores the second value in
 * secondary.
 */
package unnamed;

public final class IndexedBounds {

    public boolean dirty;
    public Object target;

    public final SlidingRange decay;
    public final ParcelableIntState primary;
    public final ParcelableIntState secondary;
    public final byte kind;

    public IndexedBounds(int primaryValue, int secondaryValue, byte kind) {
        super();
        this.kind = kind;
        switch (kind) {
            default: {
                this.primary = new ParcelableIntState(primaryValue);
                this.secondary = new ParcelableIntState(secondaryValue);
                this.decay = new SlidingRange(primaryValue, 90, 200);
                return;
            }
            case 1: {
                this.primary = new ParcelableIntState(primaryValue);
                this.secondary = new ParcelableIntState(secondaryValue);
                this.decay = new SlidingRange(primaryValue, 30, 100);
                return;
            }
        }
    }

    public final void update(int value, int value2) {
        switch (this.kind) {
            case 0: {
                if(!(value >= 0.0F)) {
                    IndexChecks.fail("Index should be non-negative");
                }

                this.primary.setIntValue(value);
                this.decay.update(value);
                this.secondary.setIntValue(value2);
                return;
            }
            default: {
                // Kinds other than 0 add the value to the failure text, so -3 reports Index should
                // be non-negative (-3); kind 0 leaves it out.
                if(!(value >= 0.0F)) {
                    IndexChecks.fail("Index should be non-negative (" + value + ")");
                }

                this.primary.setIntValue(value);
                this.decay.update(value);
                this.secondary.setIntValue(value2);
                return;
            }
        }
    }
}
