/*
 * Names in file transfers: a name taken from a provider or from the Mac made safe to use as one
 * file name, and the words that name a Mac folder in the transfer messages.
 */
package unnamed;

import android.content.Context;

import app.mirra.android.R;

import kotlin.text.StringsKt;

public final class FileNames {
    private FileNames() {
    }

    /**
     * Path separators and control characters become '_', and the ends are trimmed; a name that
     * is then empty, "." or ".." gives fallback. For example "a/b.txt" gives "a_b.txt".
     */
    public static String safeName(String name, String fallback) {
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            builder.append(c == '/' || c == '\\' || c < ' ' || c == '\u007f' ? '_' : c);
        }
        String safe = builder.toString().trim();
        if (safe.length() == 0 || safe.equals(".") || safe.equals("..")) {
            return fallback;
        }
        return safe;
    }

    /**
     * The Mac folder a path names, for messages: "/Users/u/Downloads" gives "the Downloads
     * folder" (in the app's language).
     */
    public static String describe(Context context, String folder) {
        String trimmed = StringsKt.trimEnd(folder, new char[]{'/'});
        String name = StringsKt.substringAfterLast(trimmed, '/', trimmed);
        if (name.length() == 0) {
            name = folder;
        }
        return context.getString(R.string.files_mac_folder, name);
    }
}
