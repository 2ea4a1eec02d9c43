/*
 * Runs 400 ms after the session left the small (picture-in-picture) window, once the full-size
 * layout has settled: the remote screen takes the focus back and the Mac's display is sized for
 * the full window again. Nothing happens if the small window was entered again meanwhile.
 */
package unnamed;

import app.jallatia.session.SessionActivity;

public final class SessionStateRunnable implements Runnable {
    public final SessionActivity activity;
    public final boolean inPictureInPicture;

    public SessionStateRunnable(SessionActivity activity, boolean inPictureInPicture) {
        this.activity = activity;
        this.inPictureInPicture = inPictureInPicture;
    }

    @Override
    public final void run() {
        SessionActivity activity = this.activity;
        SessionController controller = activity.controller;
        if (controller == null || activity.isInPictureInPictureMode() != inPictureInPicture) {
            return;
        }
        RemoteScreenView screen = activity.screenView;
        if (screen != null) {
            screen.requestFocus();
        }
        controller.updateVirtualDisplay();
        controller.surface.requestRender();
    }
}
