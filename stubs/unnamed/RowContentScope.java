/*
 * Stand-in for Compose foundation's RowScope (RowScopeInstance): the receiver of a row's content,
 * such as a button's label.
 */
package unnamed;

public final class RowContentScope {
    public static final RowContentScope INSTANCE = new RowContentScope();

    private RowContentScope() {
    }
}
