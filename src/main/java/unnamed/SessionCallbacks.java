/*
 * What the keyboard and touch handlers send through to the Mac for one SessionController: key
 * events, pointer reports and the actions bound to touch gestures, each to the current RFB
 * client, dropped while there is none.
 */
package unnamed;

import java.util.Map;

public final class SessionCallbacks {
    public final SessionController session;

    public SessionCallbacks(SessionController session) {
        this.session = session;
    }

    public final void sendKeyEvent(int keysym, boolean down) {
        VncClient client = session.rfbClient;
        if (client != null) {
            client.sendKey(keysym, down);
        }
    }

    /**
     * Sends an RFB PointerEvent: message type 5, the button mask, then x and y as 16-bit values.
     */
    public final void sendPointer(int x, int y, int buttons) {
        VncClient client = session.rfbClient;
        // Plain RFB takes pointer events from any client that is not only observing
        if (client != null && !client.observeOnly) {
            ByteWriter writer = new ByteWriter(6);
            writer.writeByte(5);
            writer.writeByte(buttons);
            writer.writeShort(x);
            writer.writeShort(y);
            client.send(writer.toByteArray());
        }
    }

    /**
     * After a click, the keys held on the Mac for it (modifiers latched for one action) are let go.
     */
    public final void releaseButton() {
        VncClient client = session.rfbClient;
        if (client != null) {
            session.releaseHeldKeys(client);
        }
    }

    /**
     * The mask bit of the secondary (right) button. The Mac's own extension numbers the buttons
     * left, right, middle (bits 1, 2, 4); plain RFB numbers them left, middle, right.
     */
    public final int secondaryButtonMask() {
        VncClient client = session.rfbClient;
        return client != null && client.hpEnabled ? 2 : 4;
    }

    /**
     * Runs what the settings bind to a touch gesture: a key combination is sent to the Mac, the
     * keyboard binding shows or hides the soft keyboard, and an unbound gesture does nothing.
     */
    public final void sendGesture(TapGesture gesture) {
        SessionController session = this.session;
        GestureBinding binding = (GestureBinding) ((Map) session.appSettings.gestures.getValue()).get(gesture);
        if (binding instanceof KeyboardGesture) {
            session.toggleSoftKeyboard();
        } else if (binding instanceof KeysGesture) {
            KeyCombo combo = ((KeysGesture) binding).keys;
            // The combination is a keysym with the 1/2/4/8 modifier mask, as the toolbar's
            // shortcuts are, and goes out the same way: modifiers held around the key
            session.sendKeyEvents(combo.key, KeyStroke.modifierKeysyms(combo));
        }
    }
}
