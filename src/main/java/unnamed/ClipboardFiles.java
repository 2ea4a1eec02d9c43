/*
 * Puts an image from the Mac's clipboard on this phone's clipboard: the bytes are written to the
 * app's "clipboard" cache folder and shared through the app's FileProvider, whose authority is the
 * package name plus ".clipboard".
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ClipboardFiles {
    private ClipboardFiles() {
    }

    public static ClipData keepImage(Context context, byte[] bytes, String mimeType) throws IOException {
        File dir = new File(context.getCacheDir(), "clipboard");
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = "img";
        }
        // The nanoTime stamp keeps images taken one after another from overwriting each other.
        File file = new File(dir, "Mac-" + System.nanoTime() + "." + extension);
        FileOutputStream output = new FileOutputStream(file);
        try {
            output.write(bytes);
        } finally {
            output.close();
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".clipboard", file);
        return ClipData.newUri(context.getContentResolver(), "Mac", uri);
    }
}
