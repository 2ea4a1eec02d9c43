/*
 * A gesture that shows or hides the soft keyboard; stored as "keyboard".
 */
package unnamed;

public final class KeyboardGesture implements GestureBinding {
    public static final KeyboardGesture INSTANCE = new KeyboardGesture();

    private KeyboardGesture() {
    }
}
