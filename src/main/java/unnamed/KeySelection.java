/*
 * Picking a key from the key picker's menu: the key's code becomes the selected key and the menu
 * closes.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class KeySelection implements Task {
    public final int code;
    public final MutableState selectedKey;
    public final MutableState expanded;

    public KeySelection(int code, MutableState selectedKey, MutableState expanded) {
        this.code = code;
        this.selectedKey = selectedKey;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke() {
        this.selectedKey.setValue(this.code);
        this.expanded.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
