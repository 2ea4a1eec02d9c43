/*
 * Callbacks from a SessionController back to its SessionActivity, picked by kind: 0 refreshes the
 * picture-in-picture parameters, whose aspect ratio follows the connected Mac's screen; 1 finishes
 * the activity once the session has been closed.
 */
package unnamed;

import app.jallatia.session.SessionActivity;

import kotlin.Unit;

public final class ServiceHandle implements Task {
    public final SessionActivity activity;
    public final byte kind;

    public ServiceHandle(SessionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // A failure to update the small-window parameters is ignored; they are built
                // again when the user enters that mode.
                try {
                    activity.setPictureInPictureParams(activity.buildPipParams());
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
