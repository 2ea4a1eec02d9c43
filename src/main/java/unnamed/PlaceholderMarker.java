/*
 * Empty type that implements t32 and adds no state or behaviour.
 */
package unnamed;

public final class PlaceholderMarker implements t32 {
}
