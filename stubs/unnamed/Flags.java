/*
 * Stand-in for Compose UI's visibility test of a semantics node: a node is shown to the user when
 * it has semantics and they do not mark it invisible.
 */
package unnamed;

public final class Flags {
    private Flags() {
    }

    public static boolean isSet(NodeInfo info) {
        return info != null && !info.invisible;
    }
}
