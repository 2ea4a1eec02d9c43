/*
 * The home screen's update banner, a column across the bottom of the list while an update is offered or under
 * way. It reads UpdateManager's offered UpdateInfo and UpdateState (reading them subscribes the
 * home screen, so each change recomposes it): offered, the version, its notes and "Update" (the
 * download, ActionRunnable's default kind); downloading, the progress and "Cancel"; ready,
 * "Install" (startUpdate); installing; an error's message; cancelled, with "Update" again.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateBanner {
    private UpdateBanner() {
    }

    public static void show(Activity activity, Composer composer) {
        UpdateInfo info = UpdateManager.getUpdateInfo();
        UpdateState state = UpdateManager.getUpdateState();
        // Nothing is offered or under way: no banner
        if (info == null && state instanceof IdleState) {
            composer.startReplaceGroup(-1742016398);
            composer.endReplaceGroup();
            return;
        }
        composer.startReplaceGroup(-1742011203);
        Task download = new ActionRunnable(activity, (byte) 8);
        // Across the bottom of the screen, on the panel colour, over the list
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        Modifier banner = BoxScope.scope.align(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), BoxAlignment.bottomAlignment)
                .then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, theme.colors.panelBackground, true));
        ComposerHelper.layout(composer, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                ModifierElement.of(banner, ModifierElement.PADDING, 12.0f, 8.0f, 12.0f, 8.0f), null,
                (Function2) (c, changed) -> {
                    Composer column = (Composer) c;
                    // One group per state, so a change of state replaces the banner's rows
                    column.startReplaceGroup(state.getClass().getName().hashCode());
                    if (state instanceof DownloadState) {
                        int percent = (int) (((DownloadState) state).progress * 100f);
                        HomeRows.text(activity.getString(R.string.update_downloading, percent), column);
                        HomeRows.button(activity.getString(R.string.update_cancel), () -> {
                            // Read by the download loop, which then ends in CancelledState
                            UpdateManager.cancelled = true;
                            return Unit.INSTANCE;
                        }, column);
                    } else if (state instanceof ReadyState) {
                        HomeRows.text(activity.getString(R.string.update_ready), column);
                        HomeRows.button(activity.getString(R.string.update_install), () -> {
                            UpdateManager.startUpdate(activity);
                            return Unit.INSTANCE;
                        }, column);
                    } else if (state instanceof InstallingState) {
                        HomeRows.text(activity.getString(R.string.update_installing), column);
                    } else {
                        // Offered, failed or cancelled: the message, then the offer again if there is one
                        if (state instanceof ErrorState) {
                            HomeRows.text(((ErrorState) state).message, column);
                        } else if (state instanceof CancelledState) {
                            HomeRows.text(activity.getString(R.string.update_cancelled), column);
                        }
                        if (info != null) {
                            HomeRows.text(activity.getString(R.string.update_available, info.versionName), column);
                            if (info.notes != null && info.notes.length() > 0) {
                                HomeRows.text(info.notes, column);
                            }
                            HomeRows.button(activity.getString(R.string.update_start), download, column);
                        }
                    }
                    column.endReplaceGroup();
                    return Unit.INSTANCE;
                });
        composer.endReplaceGroup();
    }
}
