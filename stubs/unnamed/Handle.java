/*
 * Stand-in for Compose foundation's Handle (androidx.compose.foundation.text.Handle): which handle
 * of a text selection is being dragged, in the library's declaration order.
 */
package unnamed;

public enum Handle {
    Cursor,
    SelectionStart,
    SelectionEnd
}
