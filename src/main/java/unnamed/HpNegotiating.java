/*
 * An offer has been sent and the Mac's answer has not started a stream yet.
 */
package unnamed;

public final class HpNegotiating extends HpState {
    public static final HpNegotiating INSTANCE = new HpNegotiating();

    private HpNegotiating() {
    }

    @Override
    public String toString() {
        return "HpNegotiating";
    }
}
