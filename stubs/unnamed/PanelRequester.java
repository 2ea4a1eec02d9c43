/*
 * Stand-in for Compose UI's FocusRequester: requestFocus moves the focus to the view whose modifier
 * holds this requester (focusRequester(requester)).
 */
package unnamed;

import android.view.View;

public final class PanelRequester {
    public View view;

    /** Modifier.focusRequester(this). */
    public final Modifier target(Modifier modifier) {
        return ModifierElement.of(modifier, ModifierElement.FOCUS, this, null, true);
    }

    public final boolean requestFocus() {
        return view != null && view.requestFocus();
    }
}
