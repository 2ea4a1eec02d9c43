/*
 * Texts the session overlay shows for app values: a Mac folder is named by its folder name in the
 * "the ... folder" wording of the file messages.
 */
package unnamed;

import android.content.Context;

import app.mirra.android.R;

public final class DisplayText {
    private DisplayText() {
    }

    public static String describe(Context context, FolderKind folder) {
        return context.getString(R.string.files_mac_folder, folder.folderName);
    }
}
