/*
 * Stand-in for a Compose UI position source: turns a node's coordinates into an Offset.
 */
package unnamed;

public interface Converter {
    Offset convert(LayoutOwner coordinates);
}
