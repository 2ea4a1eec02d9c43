/*
 * Stand-in for Compose foundation's Handle: which text handle a selection handle stands for.
 */
package unnamed;

public enum AnchorSource {
    Cursor,
    SelectionStart,
    SelectionEnd
}
