/*
 * Stand-in for a Compose-internal listener as a registry (Holder2) keeps it: the registry only
 * stores it, and each kind of listener declares its own callback.
 */
package unnamed;

public interface Listener {
}
