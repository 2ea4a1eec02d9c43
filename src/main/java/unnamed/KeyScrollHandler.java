/*
 * Turns key events into scrolling: a forward scroll key scrolls by scrollStep and a backward one
 * by its negative, by launching a ScrollBlock in scope that hands the step to onScroll.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyScrollHandler implements StateObserver {
    public final float scrollStep;
    public final Scope scope;
    public final ScrollTarget onScroll;

    public KeyScrollHandler(float scrollStep, Scope scope, ScrollTarget onScroll) {
        this.scrollStep = scrollStep;
        this.scope = scope;
        this.onScroll = onScroll;
    }

    @Override
    public final Object invoke(Object p0) {
        KeyEvent keyEvent = ((KeyEventWrapper) p0).event;
        long key = KeyCodes.keyOf(keyEvent.getKeyCode());
        float scrollStep;
        if (Keys.matches(key, Keys.SCROLL_FORWARD)) {
            scrollStep = this.scrollStep;
        } else {
            // Keys other than the two scroll keys return FALSE, marking the event unhandled.
            if (!Keys.matches(key, Keys.SCROLL_BACKWARD)) return Boolean.FALSE;
            scrollStep = -this.scrollStep;
        }
        // Only an event whose type is 2 launches the scroll, yet a matching scroll key returns
        // TRUE for every event type.
        if (HostPortParser.eventType(keyEvent) == 2) {
            ScrollBlock block = new ScrollBlock(onScroll, scrollStep, null);
            EffectRunner.launch(scope, null, block, 3);
        }
        return Boolean.TRUE;
    }
}
