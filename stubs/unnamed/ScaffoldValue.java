/*
 * Stand-in for the value a material3 component state is currently at (read from a Compose State).
 */
package unnamed;

public interface ScaffoldValue {
}
