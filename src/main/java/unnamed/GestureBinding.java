/*
 * What a TapGesture does: nothing (NoGesture), toggle the soft keyboard (KeyboardGesture) or send
 * a key combination (KeysGesture).
 */
package unnamed;

public interface GestureBinding {
}
