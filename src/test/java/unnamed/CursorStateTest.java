package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Mapping touches on the view to the remote screen, and keeping the cursor in sight. */
public class CursorStateTest {
    private static CursorState state(float viewWidth, float viewHeight, float width, float height) {
        CursorState state = new CursorState();
        state.viewWidth = viewWidth;
        state.viewHeight = viewHeight;
        state.width = width;
        state.height = height;
        state.update(true);
        return state;
    }

    private static float x(KeyValue point) {
        return ((Number) point.key).floatValue();
    }

    private static float y(KeyValue point) {
        return ((Number) point.value).floatValue();
    }

    @Test
    public void viewPointsMapIntoTheFittedScreenAndClampToIt() {
        // 2000x1000 in a 1000x1000 view: half scale, letterboxed 250 px from the top
        CursorState state = state(1000, 1000, 2000, 1000);
        KeyValue middle = state.toRemote(500, 500);
        assertEquals(1000, x(middle), 0.01);
        assertEquals(500, y(middle), 0.01);
        KeyValue outside = state.toRemote(-10, 2000);
        assertEquals(0, x(outside), 0.01);
        assertEquals(999, y(outside), 0.01);
        // relative moves stay on the screen as well
        state.moveTo(10, 10);
        state.moveBy(-50, 5000);
        assertEquals(0, x(state.getPosition()), 0.01);
        assertEquals(999, y(state.getPosition()), 0.01);
    }

    @Test
    public void zoomStaysBetweenOneAndSix() {
        CursorState state = state(1000, 1000, 1000, 1000);
        state.setZoom(10);
        assertEquals(6, state.getScale(), 0.001);
        state.setZoom(0.2F);
        assertEquals(1, state.getScale(), 0.001);
    }

    @Test
    public void theKeyboardPansTheCursorIntoViewOrShrinksThePicture() {
        CursorState state = state(1000, 1000, 1000, 1000);
        state.moveTo(500, 900);
        // PAN: the picture moves up until the cursor sits in the upper 70% of the 500 px left,
        // but never further than the screen's bottom edge
        state.setBottomInset(500, true);
        FrameGeometry frame = state.computeFrame();
        assertEquals(1, frame.scale, 0.001);
        assertEquals(-500, frame.offsetY, 0.01);
        // SHRINK: the picture fits the space above the keyboard instead
        state.renderSettings = KeyboardMode.SHRINK;
        state.setBottomInset(500, true);
        frame = state.computeFrame();
        assertEquals(0.5, frame.scale, 0.001);
        assertEquals(0, frame.offsetY, 0.01);
        assertEquals(250, frame.offsetX, 0.01);
    }
}
