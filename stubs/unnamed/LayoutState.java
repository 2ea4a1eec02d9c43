/*
 * Stand-in for Compose foundation's LegacyTextFieldState (androidx.compose.foundation.text): the
 * input a text field was laid out with and the resulting layout, or null before the first layout.
 */
package unnamed;

public final class LayoutState {
    public final TextDelegate input;
    public final TextFieldLayout layout;

    public LayoutState(TextDelegate input, TextFieldLayout layout) {
        this.input = input;
        this.layout = layout;
    }

    public final TextFieldLayout layoutResult() {
        return layout;
    }
}
