/*
 * Stand-in for foundation's bringIntoViewRequester modifier on a form's text field (the field
 * scrolls into view above the keyboard when focused). An Android EditText in a scrolling view
 * does that itself, so the chain is returned as it is.
 */
package unnamed;

public final class TextFieldModifiers {
    private TextFieldModifiers() {
    }

    public static Modifier fieldModifier(Modifier modifier) {
        return modifier;
    }
}
