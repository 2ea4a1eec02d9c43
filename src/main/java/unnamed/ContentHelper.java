/*
 * Turns an image that an Android app put on the clipboard (a content Uri) into the items the
 * Mac's pasteboard takes: a list of (UTI, bytes) pairs. PNG, JPEG, GIF and TIFF go across byte
 * for byte under their own UTI; any other image Android can decode is re-encoded as PNG.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;

public final class ContentHelper {
    // MIME type of each passthrough format and the pasteboard type it goes under
    public static final Map<String, String> UTIS = MapsKt.mapOf(
            new Pair<>("image/png", "public.png"),
            new Pair<>("image/jpeg", "public.jpeg"),
            new Pair<>("image/gif", "com.compuserve.gif"),
            new Pair<>("image/tiff", "public.tiff"));
    public static final Set<String> FORMATS = UTIS.keySet();

    private ContentHelper() {
    }

    /**
     * Reads the whole image behind uri. Throws IOException when it can't be opened or Android
     * can't decode a format that needs converting; callers catch that and skip the image.
     */
    public static List<Pair<String, byte[]>> readUri(Context context, Uri uri, Logger log) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        InputStream stream = resolver.openInputStream(uri);
        if (stream == null) {
            throw new IOException("no content at " + uri);
        }
        byte[] bytes;
        try {
            bytes = ByteStreamsKt.readBytes(stream);
        } catch (Throwable readError) {
            Equality.closeFinally(stream, readError);
            throw readError;
        }
        stream.close();
        if (type != null && FORMATS.contains(type)) {
            return CollectionsKt.listOf(new Pair<>(UTIS.get(type), bytes));
        }
        // Other types (WebP, HEIF, BMP, or none given) are decoded and sent as PNG
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("can't decode " + type + " (" + bytes.length + " bytes)");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        bitmap.recycle();
        log.log("clipboard: converted " + type + " (" + bytes.length + " bytes) to PNG");
        return CollectionsKt.listOf(new Pair<>("public.png", png.toByteArray()));
    }
}
