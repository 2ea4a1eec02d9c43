/*
 * Deletes lengthAfterCursor characters after the selection end and lengthBeforeCursor characters
 * before the selection start, leaving the selected text in place. The text after the selection is
 * deleted first, so selectionStart is still correct when the earlier range is computed. Both
 * ranges are clamped to the bounds of the text.
 */
package unnamed;

public final class DeleteSurroundingTextCommand implements EditCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    @Override
    public final void applyTo(EditingBuffer buffer) {
        int end = buffer.selectionEnd;
        TextBuffer text = buffer.text;
        int after = this.lengthAfterCursor;
        int deleteEnd = end + after;
        // on overflow delete up to the end of the text
        if (((end ^ deleteEnd) & (after ^ deleteEnd)) < 0) {
            deleteEnd = text.length();
        }
        buffer.delete(buffer.selectionEnd, Math.min(deleteEnd, text.length()));
        int start = buffer.selectionStart;
        int before = this.lengthBeforeCursor;
        int deleteStart = start - before;
        // on overflow delete from the start of the text
        if (((before ^ start) & (start ^ deleteStart)) < 0) {
            deleteStart = 0;
        }
        buffer.delete(Math.max(0, deleteStart), buffer.selectionStart);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteSurroundingTextCommand))
        {
            return false;
        }
        DeleteSurroundingTextCommand other = (DeleteSurroundingTextCommand) obj;
        if (lengthBeforeCursor != other.lengthBeforeCursor)
        {
            return false;
        } else
        {
            return lengthAfterCursor == other.lengthAfterCursor;
        }
    }

    @Override
    public final int hashCode()
    {
        return lengthBeforeCursor * 31 + lengthAfterCursor;
    }

    @Override
    public final String toString()
    {
        return ShortcutFactory.concatWithInts("DeleteSurroundingTextCommand(lengthBeforeCursor=", lengthBeforeCursor, ", lengthAfterCursor=", lengthAfterCursor, ")");
    }

    /**
     * Negative lengths are rejected through Preconditions.failCheck after both fields are
     * assigned.
     */
    public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor)
    {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        boolean valid = lengthBeforeCursor >= 0 && lengthAfterCursor >= 0;
        if (!valid)
        {
            Preconditions.failCheck("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }
}
