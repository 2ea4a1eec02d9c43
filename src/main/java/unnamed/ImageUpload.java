/*
 * Takes an image from the Mac's clipboard onto this phone's clipboard, on the session's worker
 * thread. The clip is set on the main thread, only while the client it came from is still the
 * current one, and the image's hash is kept so the same image is not taken twice.
 */
package unnamed;

import android.content.ClipData;

import java.util.Arrays;

import kotlin.Unit;

public final class ImageUpload implements Task {
    public final SessionController controller;
    public final byte[] imageData;
    public final String mimeType;
    public final VncClient client;
    public final byte kind;

    public ImageUpload(SessionController controller, byte[] imageData, String mimeType, VncClient client, byte kind) {
        this.controller = controller;
        this.imageData = imageData;
        this.mimeType = mimeType;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SessionController controller = this.controller;
        ClipData clip;
        try {
            clip = ClipboardFiles.keepImage(controller.activity, imageData, mimeType);
        } catch (Throwable error) {
            SessionController.log("clipboard: can't keep the Mac's image: " + error);
            return Unit.INSTANCE;
        }
        controller.mainHandler.post(() -> {
            if (client == controller.rfbClient) {
                controller.setClipboard(clip);
                controller.lastImageHash = Arrays.hashCode(imageData);
                SessionController.log("clipboard ← Mac (image, " + imageData.length + " bytes, " + mimeType + ")");
            }
        });
        return Unit.INSTANCE;
    }
}
