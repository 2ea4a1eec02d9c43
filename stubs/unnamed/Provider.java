/*
 * Stand-in for the upstream source of a Compose-internal pipeline (Pair2's first part).
 */
package unnamed;

public interface Provider {
}
