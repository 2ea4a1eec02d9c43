/*
 * Calls of API 31 (Android 12), kept in a class of their own so older releases never load them.
 */
package unnamed;

import android.content.pm.PackageInstaller;
import android.view.Surface;

public final class FrameRateHelper {
    private FrameRateHelper() {
    }

    // An app that updates itself asks to be installed without a confirmation screen
    public static void applyUpdateOwnership(PackageInstaller.SessionParams sessionParams) {
        sessionParams.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }

    // The remote screen asks for 60 Hz, even where the display must switch modes for it
    public static void setPreferredFrameRate(Surface surface) {
        surface.setFrameRate(60.0f, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT, Surface.CHANGE_FRAME_RATE_ALWAYS);
    }
}
