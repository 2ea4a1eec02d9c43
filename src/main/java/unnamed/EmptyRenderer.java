/*
 * Renderer whose only effect is clearing the terminal; NOOP is a shared zero-sized instance.
 */
package unnamed;

public final class EmptyRenderer extends CellRenderer {
    public static final EmptyRenderer NOOP = new EmptyRenderer(0, 0, 3);

    public EmptyRenderer(int width, int height, int kind) {
        super(width, height, kind);
    }

    @Override
    public final void render(ObjectArraySlice bounds, RectArea rect, TerminalView terminal, CursorState cursor, RenderContext ctx) {
        // Bounds, area, cursor and context are ignored.
        terminal.clear();
    }
}
