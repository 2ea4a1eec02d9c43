/*
 * What the keyboard and touch handlers send through to the Mac for one SessionController: key
 * events and pointer reports, each to the current RFB client, dropped while there is none.
 */
package unnamed;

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
        if (client != null) {
            ByteWriter writer = new ByteWriter(6);
            writer.writeByte(5);
            writer.writeByte(buttons);
            writer.writeShort(x);
            writer.writeShort(y);
            client.sendInputEvent(writer.toByteArray());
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
}
