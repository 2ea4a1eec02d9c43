/*
 * Stand-in for the when-mapping that Kotlin generates for SelectionManager's magnifier (Compose
 * foundation, SelectionContainer): the branch number of each Handle, indexed by its ordinal.
 * SelectionStart is branch 1, SelectionEnd branch 2 and Cursor branch 3.
 */
package unnamed;

public final class SelectionHandleMap {
    public static final int[] ORDINALS = new int[Handle.values().length];

    static {
        ORDINALS[Handle.SelectionStart.ordinal()] = 1;
        ORDINALS[Handle.SelectionEnd.ordinal()] = 2;
        ORDINALS[Handle.Cursor.ordinal()] = 3;
    }

    private SelectionHandleMap() {
    }
}
