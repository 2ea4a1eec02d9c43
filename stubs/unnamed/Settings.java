/*
 * Stand-in for the settings a material3 component state's source holds.
 */
package unnamed;

public interface Settings {
}
