/*
 * The session activity's two-argument lambdas, merged into one class and chosen by kind (the other
 * version's session screen composable is SessionScreenContent). Kind 1 is the screen view's size
 * callback: the controller keeps the view's size, from which computeStreamSize sizes the Mac's
 * virtual display, and the resize (clarityTask) runs once the size has settled. Kind 2 is the
 * content of the compose layer over the picture: the session overlay with the toolbar, panels,
 * sheets and status, with the activity as the owner of the registry its result launchers use.
 */
package unnamed;

import app.jallatia.session.SessionActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionContent implements Function2<Object, Object, Object> {
    public final SessionActivity activity;
    public final byte kind;

    public SessionContent(SessionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        SessionController controller = this.activity.controller;
        switch (this.kind) {
            case 1: {
                int width = ((Number) first).intValue();
                int height = ((Number) second).intValue();
                if (controller == null) {
                    Equality.throwUninitialized("controller");
                    throw null;
                }
                if (controller.streamWidth != width || controller.heightPixels != height) {
                    controller.streamWidth = width;
                    controller.heightPixels = height;
                    // A rotation or a split-screen drag reports several sizes in a row; only the
                    // last one resizes the display
                    controller.mainHandler.removeCallbacks(controller.clarityTask);
                    controller.mainHandler.postDelayed(controller.clarityTask, 300L);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                // Skipped when recomposed with unchanged arguments
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (controller == null) {
                        Equality.throwUninitialized("controller");
                        throw null;
                    }
                    // The overlay's result launchers register with the activity's registry
                    SessionController session = controller;
                    AppSettings settings = KeyCodes.appOf(this.activity).getSettings();
                    CompositionLocalKt.CompositionLocalProvider(ResultOwnerLocals.localOwner.provides(ActivityResultOwner.of(this.activity)),
                            (Function2<Composer, Integer, Unit>) (c, ch) -> {
                                OverlayScreens.sessionOverlay(session, settings, c, 0);
                                return Unit.INSTANCE;
                            }, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("SessionContent kind " + this.kind);
        }
    }
}
