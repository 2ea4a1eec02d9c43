/*
 * Stand-in for the transform step of a Compose-internal pipeline (Pair2's last part).
 */
package unnamed;

public interface Factory {
}
