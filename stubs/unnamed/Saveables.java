/*
 * Stand-in for Compose runtime-saveable's rememberSaveable: the value that init makes is
 * remembered at this place of the composition, made again when a key changes. (Saving it across
 * the activity's re-creation needs a SaveableStateRegistry, which the view host does not give.)
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Saveables {
    private Saveables() {
    }

    public static Object rememberSaveable(Object[] keys, Task init, Composer composer, int changed) {
        boolean invalid = false;
        for (Object key : keys) {
            invalid |= composer.changed(key);
        }
        Object value = composer.rememberedValue();
        if (invalid || value == Composer.Companion.getEmpty()) {
            value = init.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }
}
