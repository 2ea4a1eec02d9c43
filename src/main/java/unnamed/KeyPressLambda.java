/*
 * A key button's tap (kind 2, main version numbering): the key is typed on the Mac with the
 * modifiers that are held in the keyboard bar, which are then released.
 */
package unnamed;

import kotlin.Unit;

public final class KeyPressLambda implements Task {
    public final byte kind;
    public final int keySym;
    public final KeyboardInput keyboardInput;

    public KeyPressLambda(byte kind, int keySym, KeyboardInput keyboardInput) {
        this.kind = kind;
        this.keySym = keySym;
        this.keyboardInput = keyboardInput;
    }

    @Override
    public final Object invoke() {
        keyboardInput.sendKey(keySym, false);
        return Unit.INSTANCE;
    }
}
