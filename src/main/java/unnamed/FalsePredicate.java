/*
 * An EnabledCheck with no state that reports disabled on every call.
 */
package unnamed;

public final class FalsePredicate implements EnabledCheck {
    @Override // unnamed.EnabledCheck
    public final boolean isEnabled() {
        return false;
    }
}
