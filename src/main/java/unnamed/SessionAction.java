/*
 * One-argument callbacks bound to a SessionController, picked by kind: the pointer-capture
 * listener of the remote screen (0), the user-facing messages of the file sender (1), and the
 * debug log lines of the audio player, file sender, clipboard reader, RFB client and video
 * decoder (any other kind), which go to the session log.
 */
package unnamed;

import kotlin.Unit;

public final class SessionAction implements StateObserver, Logger {
    public final SessionController session;
    public final byte kind;

    public SessionAction(SessionController session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The view gained or lost pointer capture (a mouse is captured for the Mac).
                session.pointerLock = (Boolean) value;
                SessionController.log("pointer capture " + (session.pointerLock ? "on" : "off"));
                return Unit.INSTANCE;
            case 1:
                session.showNotice((String) value);
                return Unit.INSTANCE;
            default:
                SessionController.log((String) value);
                return Unit.INSTANCE;
        }
    }

    /**
     * Writes one line through this callback, as the RFB client and file sender call it.
     */
    public final void log(String message) {
        invoke(message);
    }

    // Runs this action once, as SessionRunnable kind 9 does for the one pending on a resize
    public final void perform() {
        invoke(null);
    }
}
