/*
 * Launcher shortcuts for saved hosts. Each opens MainActivity with the OPEN_HOST action and the
 * host's id, shows the host's name and the artwork of its Mac model (assets/mac/<icon>.webp), or
 * the app icon when the model is unknown or its artwork can't be read. BackgroundTask kind 10
 * publishes them; lastShortcuts is what was last published.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;

import app.jallatia.MainActivity;
import app.mirra.android.R;

import java.io.InputStream;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.Pair;

public final class HostShortcuts {
    // The ShortcutItems of the last published list, so an unchanged host list isn't published again
    public static List lastShortcuts;

    private HostShortcuts() {
    }

    public static ShortcutInfo shortcutFor(Context context, SavedHost host, int rank) {
        // Activities above an existing MainActivity are cleared when the shortcut opens
        Intent intent = new Intent(context, MainActivity.class).setAction("app.jallatia.OPEN_HOST")
                .putExtra("host", host.id).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The picture of the host's model, from the model table (identifier -> picture, fallback)
        Pair pictures = host.model != null ? (Pair) AppleModelTable.modelLookup.get(host.model.trim()) : null;
        String iconName = pictures != null ? (String) pictures.getFirst() : null;
        Bitmap bitmap = null;
        if (iconName != null) {
            // A missing or unreadable picture falls back to the app icon
            try (InputStream input = context.getAssets().open("mac/" + iconName + ".webp")) {
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Throwable ignored) {
            }
        }
        String label = StringsKt.take(host.name, 24);
        // The launcher refuses an empty label
        if (label.length() == 0) {
            label = "Mac";
        }
        return new ShortcutInfo.Builder(context, "host-" + host.id)
                .setShortLabel(label)
                .setLongLabel(StringsKt.take(context.getString(R.string.hosts_shortcut_connect, host.name), 40))
                .setIcon(bitmap != null ? Icon.createWithBitmap(bitmap) : Icon.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(intent)
                .setRank(rank)
                .build();
    }
}
