/*
 * Stand-in for Compose runtime's slot table group-record helpers: each group is five ints, and the
 * fifth is the index of the group's first slot (its data anchor).
 */
package unnamed;

public final class GroupUtils {
    private GroupUtils() {
    }

    public static int dataAnchor(int[] groups, int index) {
        return groups[index * 5 + 4];
    }
}
