/*
 * Implements qj0 and adds no members of its own.
 */
package unnamed;

public final class NoOpCallbacks implements qj0 {
}
