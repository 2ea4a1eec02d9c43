/*
 * The phone keyboard keys that can be given a KeyAction, with their Android key codes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum MappedKey {
    CAPS_LOCK(115),
    CTRL_LEFT(113),
    CTRL_RIGHT(114),
    ALT_LEFT(57),
    ALT_RIGHT(58),
    META_LEFT(117),
    META_RIGHT(118);

    public static final List<MappedKey> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int keyCode;

    MappedKey(int keyCode) {
        this.keyCode = keyCode;
    }
}
