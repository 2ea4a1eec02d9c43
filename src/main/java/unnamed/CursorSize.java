/*
 * Size of the drawn cursor, stored by name in the "cursorSize" setting; px scales the cursor
 * image in density-independent pixels.
 */
package unnamed;

public enum CursorSize {
    SMALL(0.75f),
    MEDIUM(1.0f),
    LARGE(1.5f);

    public final float px;

    CursorSize(float px) {
        this.px = px;
    }
}
