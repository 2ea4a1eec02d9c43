/*
 * The built-in cursors that the Mac names by id instead of sending an image (1 is the text
 * I-beam, 2 and 9 the crosshair, anything else the arrow), drawn once and kept for the process,
 * and the per-image cache of SessionController's text-cursor check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class ImageCursors {
    /**
     * Built-in cursors by id, drawn on first use.
     */
    public static final HashMap builtIn = new HashMap();
    /**
     * Whether a cursor image looks like a text cursor, per image; guarded by its own monitor.
     */
    public static final WeakHashMap textCursorCache = new WeakHashMap();

    private ImageCursors() {
    }

    /**
     * An image can be scanned only when it has a size and a pixel for every position.
     */
    public static boolean isValid(CursorImage cursor) {
        return cursor.width > 0 && cursor.height > 0 && cursor.pixels.length >= cursor.width * cursor.height;
    }

    public static synchronized CursorImage forId(int id) {
        Integer key = id;
        CursorImage cached = (CursorImage) builtIn.get(key);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shapes are drawn in a 48-unit space and scaled by 0.625 into 30 x 30 pixels.
        canvas.scale(0.625F, 0.625F);
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        float hotX = 4.0F;
        float hotY = 4.0F;
        Path path = new Path();
        if (id == 1 || id == 2 || id == 9) {
            if (id == 1) {
                // Text I-beam: a bar with a serif at each end
                path.moveTo(18.0F, 10.0F);
                path.lineTo(30.0F, 10.0F);
                path.moveTo(18.0F, 38.0F);
                path.lineTo(30.0F, 38.0F);
                path.moveTo(24.0F, 10.0F);
                path.lineTo(24.0F, 38.0F);
            } else {
                // Crosshair
                path.moveTo(24.0F, 8.0F);
                path.lineTo(24.0F, 40.0F);
                path.moveTo(8.0F, 24.0F);
                path.lineTo(40.0F, 24.0F);
            }
            // A wide white stroke under a narrow black one keeps the shape visible on any
            // background.
            stroke.setColor(0xFFFFFFFF);
            stroke.setStrokeWidth(6.0F);
            canvas.drawPath(path, stroke);
            stroke.setColor(0xFF000000);
            stroke.setStrokeWidth(2.5F);
            canvas.drawPath(path, stroke);
            hotX = 24.0F;
            hotY = 24.0F;
        } else {
            // Arrow, black with a white outline, hot spot at its tip
            path.moveTo(4.0F, 4.0F);
            path.lineTo(4.0F, 36.0F);
            path.lineTo(12.0F, 28.0F);
            path.lineTo(18.0F, 41.0F);
            path.lineTo(24.0F, 38.0F);
            path.lineTo(18.0F, 26.0F);
            path.lineTo(29.0F, 26.0F);
            path.close();
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(0xFF000000);
            fill.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, fill);
            stroke.setColor(0xFFFFFFFF);
            stroke.setStrokeWidth(2.5F);
            canvas.drawPath(path, stroke);
        }
        int[] pixels = new int[900];
        bitmap.getPixels(pixels, 0, 30, 0, 0, 30, 30);
        bitmap.recycle();
        // The hot spot is scaled like the shape: the centre at 24 becomes 15, the tip at 4 becomes 2.
        CursorImage cursor = new CursorImage(30, 30, pixels, (int) (hotX * 0.625F), (int) (hotY * 0.625F));
        builtIn.put(key, cursor);
        return cursor;
    }
}
