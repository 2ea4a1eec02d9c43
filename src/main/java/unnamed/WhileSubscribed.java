/*
 * Every instance equals every other and all share one hash code, so the type acts as a value with
 * no fields. toString puts its parameters inside a SharingStarted.WhileSubscribed(...) label.
 */
package unnamed;

public final class WhileSubscribed {
    public WhileSubscribed() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof WhileSubscribed;
    }

    @Override
    public final int hashCode() {
        return Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        String joined = dm.E0(q5.E(new SubscriptionParameter(2)), null, null, null, null, 63);
        return "SharingStarted.WhileSubscribed(" + joined + ')';
    }
}
