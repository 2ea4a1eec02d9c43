/*
 * High Performance failed for this reason; the session goes on over plain RFB.
 */
package unnamed;

public final class HpFallback extends HpState {
    public final String reason;

    public HpFallback(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HpFallback && reason.equals(((HpFallback) other).reason);
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "HpFallback(reason=" + reason + ")";
    }
}
