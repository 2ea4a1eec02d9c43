/*
 * Replaces either the composition range or the selection of an EditingBuffer with the given text,
 * then moves the cursor relative to that text. If field d is not -1, the range d to e is replaced;
 * otherwise the range b to c is. The cursor position is then computed, clamped to the buffer's
 * length and set as a collapsed selection. Equality, hashing and toString use only the text and
 * newCursorPosition.
 */
package unnamed;

public final class CommitTextCommand implements SelectionPart {
    public final Input editBuffer;
    public final int newCursorPosition;

    public CommitTextCommand(String str, int i2) {
        this(new Input(str), i2);
    }

    @Override
    public final void applyTo(EditingBuffer editingBuffer) {
        int q2;
        Input input;
        int i2 = editingBuffer.d;

        if (i2 != -1) {
            int i3 = editingBuffer.e;
            input = this.editBuffer;
            editingBuffer.d(i2, input.f, i3);
        } else {
            int i4 = editingBuffer.b;
            int i5 = editingBuffer.c;
            input = this.editBuffer;
            editingBuffer.d(i4, input.f, i5);
        }
        int i6 = editingBuffer.b;
        int i7 = editingBuffer.c;
        // The base is the cursor only when the selection is collapsed; otherwise -1 is used as the
        // base.
        Integer valueOf = i6 == i7 ? Integer.valueOf(i7) : null;
        int coerceIn = (valueOf != null ? valueOf.intValue() : -1) + this.newCursorPosition;
        // A positive newCursorPosition counts from the end of the text and any other value counts
        // back from its start. For example, with "abc" and the cursor at 5, a value of 1 gives 5,
        // and a value of 0 gives 2.
        if (this.newCursorPosition > 0) {
            coerceIn--;
        } else {
            coerceIn -= input.f.length();
        }

        // Clamping keeps the result between 0 and the buffer's length, even when the base is -1 or
        // the offset is large.
        q2 = AlignmentLines.q(coerceIn, 0, editingBuffer.buffer.b());
        editingBuffer.f(q2, q2);
    }

    @Override
    public final boolean equals(Object o2) {
        if (this == o2) {
            return true;
        }

        if (!(o2 instanceof CommitTextCommand)) {
            return false;
        }

        CommitTextCommand commitTextCommand = (CommitTextCommand) o2;

        String str = this.editBuffer.f;
        String str2 = commitTextCommand.editBuffer.f;

        if (!Cache.g(str, str2)) {
            return false;
        }

        int i2 = this.newCursorPosition;
        int i3 = commitTextCommand.newCursorPosition;
        if (i2 != i3) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int length = this.editBuffer.f.hashCode();

        // The hash combines the text's hash and the position as 31 * hash + position.
        return (length * 31) + this.newCursorPosition;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommitTextCommand(text='");
        sb.append(this.editBuffer.f);
        sb.append("', newCursorPosition=");
        sb.append(this.newCursorPosition);
        sb.append(")");

        return sb.toString();
    }
    public CommitTextCommand(Input input, int newCursorPosition) {
        this.editBuffer = input;
        this.newCursorPosition = newCursorPosition;
    }

}
