/*
 * Stand-in for the when-mapping that Kotlin generates for TextFieldSelectionManager's magnifier
 * (Compose foundation, text fields): the branch number of each Handle, indexed by its ordinal.
 * Cursor is branch 1, SelectionStart branch 2 and SelectionEnd branch 3.
 */
package unnamed;

public final class FieldHandleMap {
    public static final int[] ORDINALS = new int[Handle.values().length];

    static {
        ORDINALS[Handle.Cursor.ordinal()] = 1;
        ORDINALS[Handle.SelectionStart.ordinal()] = 2;
        ORDINALS[Handle.SelectionEnd.ordinal()] = 3;
    }

    private FieldHandleMap() {
    }
}
