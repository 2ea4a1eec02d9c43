/*
 * Runs one of several actions on a SessionController, picked by kind, so each action can be passed
 * around as a plain Runnable. The actions read and clear session fields such as the pending paste
 * text, paste target, file request id and reconnect flags. They therefore rely on the session
 * having set those fields before the runnable fires.
 */
package unnamed;

import android.content.res.Configuration;

import app.mirra.android.R;

public final class SessionRunnable implements Runnable {
    public final byte kind;
    public final SessionController session;

    public SessionRunnable(SessionController session, byte kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        int i = 1;
        SessionController session = this.session;
        switch (kind) {
            case 0:
                SessionController.log("background time limit reached: disconnecting");
                session.disconnect();
                return;
            case 1:
                {
                    // If the paste text is still pending when this runs, the remote side never
                    // took it: the user is told, the text is dropped and the paste is finished.
                    String pendingText = session.pendingTypedText;
                    if (pendingText != null) {
                        SessionController.log("clipboard: the Mac didn't take the text (" + pendingText.length() + " chars), not pasting");
                        session.showNotice(session.getFormattedString(R.string.session_paste_skipped));
                        session.pendingTypedText = null;
                        session.drainTypedText();
                    }
                    return;
                }
            case 2:
                {
                    VncClient target = session.echoClient;
                    session.echoClient = null;
                    // An empty pending text is cleared; non-empty text stays set.
                    if (Equality.areEqual(session.pendingTypedText, "")) {
                        session.pendingTypedText = null;
                    }
                    // The key is sent only if the captured target is still the active channel, so
                    // a channel that changed in the meantime gets no stray key.
                    if (target != null && target == session.rfbClient) {
                        // Press and release Return.
                        target.sendKey(65293, true);
                        target.sendKey(65293, false);
                    }
                    session.drainTypedText();
                    return;
                }
            case 3:
                // Runs only while a file request is outstanding; the message says the photo fetch
                // failed when a photo was pending, and otherwise that there were no file paths.
                if (session.finderFetchDeadline != 0L) {
                    session.finderFetchDeadline = 0L;
                    int photoPending = session.pendingFinderFiles == null ? 0 : i;
                    session.pendingFinderFiles = null;
                    session.showNotice(session.getFormattedString(photoPending != 0 ? R.string.session_photo_fetch_failed : R.string.session_no_file_paths));
                }
                return;
            case 4:
                session.reconnectPending = false;
                // While in the background without keep-alive the reconnect is deferred by setting
                // reconnectOnResume instead of reconnecting now.
                if (session.keepAwakeBlocked) {
                    session.reconnectOnResume = true;
                } else {
                    session.reconnect();
                }
                return;
            case 5:
                if ((Boolean) session.appSettings.autoKeyboard.getValue() && (Boolean) session.sessionState.controlReady.getValue()) {
                    Configuration configuration = session.activity.getResources().getConfiguration();
                    // Skip when a hardware keyboard is attached and visible.
                    if (configuration.keyboard != Configuration.KEYBOARD_QWERTY || configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
                        boolean wanted = session.cursorIsText;
                        SessionState keyboard = session.sessionState;
                        // The keyboard is opened only if it is wanted and not shown, and closed
                        // only if the session itself opened it, so a keyboard the user opened is
                        // left alone.
                        if (wanted) {
                            if (!keyboard.isKeyboardShown()) {
                                session.toggleSoftKeyboard();
                                session.keyboardOpenedBySession = true;
                            }
                        } else if (keyboard.isKeyboardShown() && session.keyboardOpenedBySession) {
                            session.toggleSoftKeyboard();
                            session.keyboardOpenedBySession = false;
                        }
                    }
                }
                return;
            case 6:
                session.updateVirtualDisplay();
                return;
            case 7:
                session.clearZoom();
                return;
            case 8:
                {
                    session.surface.requestFocus();
                    session.surface.requestPointerCapture();
                    return;
                }
            case 9:
                {
                    SessionAction pendingAction = session.pendingAction;
                    if (pendingAction != null) {
                        pendingAction.perform();
                    }
                    return;
                }
            case 10:
                {
                    // The message depends on the stored keyCaptureUsed preference, which reads as
                    // false when it was never written.
                    session.showNotice(session.getFormattedString(session.activity.getSharedPreferences("settings", 0).getBoolean("keyCaptureUsed", false)
                            ? R.string.session_capture_turned_off : R.string.session_shortcut_swallowed));
                    return;
                }
            default:
                // Acts only when a reconnect is pending and the session is not in the background
                // without keep-alive.
                if (session.reconnectPending && !session.keepAwakeBlocked) {
                    SessionController.log("network available: reconnecting now");
                    // Cancels the scheduled reconnect so it does not run again after this
                    // immediate one.
                    session.mainHandler.removeCallbacks(session.reconnectRunnable);
                    session.reconnectPending = false;
                    session.reconnect();
                }
                return;
        }
    }
}
