/*
 * The picture-in-picture parameters that exist from SDK 31 on, kept apart so older devices never
 * resolve them.
 */
package unnamed;

import android.app.PictureInPictureParams;

public final class PipParamsCompat {
    private PipParamsCompat() {
    }

    // The system enters the small window by itself when the user leaves the app
    public static void setAutoEnter(PictureInPictureParams.Builder builder, boolean enabled) {
        builder.setAutoEnterEnabled(enabled);
    }

    // The remote screen is video: no cross-fade of the old content while the window resizes
    public static void setSeamlessResize(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(true);
    }
}
