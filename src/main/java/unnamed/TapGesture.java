/*
 * The multi-finger gestures the trackpad mode turns into GestureBindings: three- and four-finger
 * taps and three-finger swipes. Stored by name under "gesture.<NAME>".
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum TapGesture {
    THREE_TAP,
    FOUR_TAP,
    THREE_LEFT,
    THREE_RIGHT,
    THREE_UP,
    THREE_DOWN;

    public static final List<TapGesture> entries = Collections.unmodifiableList(Arrays.asList(values()));
}
