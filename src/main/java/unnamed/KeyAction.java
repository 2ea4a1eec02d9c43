/*
 * What a remapped hardware key sends to the Mac, stored by name under "key.<MappedKey>". Order
 * matters to the keyboard code: PASS_THROUGH leaves the key alone, COMMAND, OPTION, CONTROL and
 * ESCAPE send that key, INPUT_SOURCE sends Control-Space to switch the input source.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum KeyAction {
    PASS_THROUGH,
    COMMAND,
    OPTION,
    CONTROL,
    ESCAPE,
    INPUT_SOURCE;

    public static final List<KeyAction> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
