/*
 * State key with no members of its own, so its instances differ only by identity.
 */
package unnamed;

public final class EmptyStateKey implements StateKey {
}
