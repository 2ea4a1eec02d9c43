/*
 * Stand-in for the node of a material3 Button, IconButton, FilterChip or clickable Surface: a
 * layout node whose content is composed into it and that a person taps. It reports itself to
 * accessibility as a button (or, when it is selectable, as a toggle).
 */
package unnamed;

import android.content.Context;

public final class ButtonLayout extends NodeLayout {
    public boolean toggle;

    public ButtonLayout(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return toggle ? android.widget.ToggleButton.class.getName() : android.widget.Button.class.getName();
    }
}
