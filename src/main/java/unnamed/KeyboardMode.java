/*
 * What the session view does when the soft keyboard opens, stored by name in the "keyboardMode"
 * setting: PAN moves the view up above the keyboard, SHRINK fits it into the space left.
 */
package unnamed;

public enum KeyboardMode {
    PAN,
    SHRINK
}
