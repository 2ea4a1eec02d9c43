/*
 * The update prompt over the home screen: while UpdateManager.promptVisible is raised (a manual
 * check found an update) and an update is offered, a dialog with the version, its notes,
 * "Update" (the download, as the banner's button starts it, which also clears promptVisible) and
 * "Later" (clears promptVisible; back or a tap outside does the same). The banner stays.
 */
package unnamed;

import android.app.Activity;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateDialog {
    private UpdateDialog() {
    }

    public static void show(Activity activity, Composer composer) {
        UpdateInfo info = UpdateManager.getUpdateInfo();
        if (info == null || !(Boolean) UpdateManager.promptVisible.getValue()) {
            composer.startReplaceGroup(-1742016399);
            composer.endReplaceGroup();
            return;
        }
        composer.startReplaceGroup(-1742011204);
        Task later = () -> {
            UpdateManager.promptVisible.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        };
        Dialogs.window(composer, later, Dialogs.DIALOG, (Function2) (c, unused) -> {
            Composer column = (Composer) c;
            HomeRows.label(activity.getString(R.string.update_available, info.versionName), column);
            if (info.notes != null && info.notes.length() > 0) {
                HomeRows.text(info.notes, column);
            }
            HomeRows.button(activity.getString(R.string.update_start), new ActionRunnable(activity, (byte) 8), column);
            HomeRows.button(activity.getString(R.string.update_later), later, column);
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
