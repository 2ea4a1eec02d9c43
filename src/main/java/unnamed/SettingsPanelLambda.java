/*
 * The settings sheet of a session: the display settings (onDisplaySettings opens their dialog),
 * sending files (onSendFiles opens the document picker), downloading Finder's selection, the
 * transfers, observe mode, the touch mode, the D-pad's remote mode, unlocking the Mac,
 * picture-in-picture, the folder received files go to on the Mac, the session info, help, and
 * ending the session. Rows that open another panel close the sheet.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Draws the sheet's rows in a fixed order. Every row's action object is built anew on each
 * composition and holds the state, session or context it needs.
 */
public final class SettingsPanelLambda implements Function3 {
    public final AppSettings appSettings;
    public final SessionState state;
    public final SessionController session;
    public final Task onSendFiles;
    public final Context context;
    public final Task onDisplaySettings;

    public SettingsPanelLambda(AppSettings appSettings, SessionState state, SessionController session, Task onSendFiles, Context context,
                               Task onDisplaySettings) {
        this.appSettings = appSettings;
        this.state = state;
        this.session = session;
        this.onSendFiles = onSendFiles;
        this.context = context;
        this.onDisplaySettings = onDisplaySettings;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();
        // Bits 0 and 4 of flags decide whether the sheet can be skipped. Skipping keeps the rows
        // from the last composition.
        if (!composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        OverlayScreens.sectionHeader(context.getString(R.string.overlay_settings_session), composer, 0);
        OverlayScreens.iconMenuItem(IconSpec.display, context.getString(R.string.overlay_display_title), onDisplaySettings, composer, 0);
        OverlayScreens.iconMenuItem(IconSpec.upload, context.getString(R.string.overlay_send_files), onSendFiles, composer, 0);
        // The sheet is closed before the copy is requested, so the request starts with the sheet
        // already gone.
        OverlayScreens.iconMenuItem(IconSpec.file, context.getString(R.string.overlay_download_selection), () -> {
            state.settingsOpen.setValue(Boolean.FALSE);
            session.requestFileCopy();
            return Unit.INSTANCE;
        }, composer, 0);
        OverlayScreens.iconMenuItem(IconSpec.file, context.getString(R.string.overlay_transfers_title), new PanelCommand(state, (byte) 14), composer, 0);
        // Neither toggle uses its new value: each runs a session command. Whether the switch shows
        // as on comes from state.isObserving() or touchMode when the sheet is composed again.
        OverlayScreens.toggleRow(context.getString(R.string.overlay_observe), null, state.isObserving(), on -> new SessionCommand(session, (byte) 7).invoke(),
                composer, 0);
        OverlayScreens.toggleRow(context.getString(R.string.overlay_trackpad), null, appSettings.touchMode.getValue() == TouchMode.TRACKPAD,
                on -> new SessionCommand(session, (byte) 10).invoke(), composer, 0);
        // The D-pad's remote mode, named as its notice names it; a tap moves on to the next
        int[] remoteModes = {R.string.session_remote_mode_pointer, R.string.session_remote_mode_scroll, R.string.session_remote_mode_arrows};
        // The array must list one string per RemoteKeyMode constant, in declaration order, because
        // the mode's ordinal indexes it. A mode with ordinal 1 shows the scroll string. The tap
        // runs session command 9.
        OverlayScreens.iconMenuItem(IconSpec.keyboard, context.getString(remoteModes[((RemoteKeyMode) state.remoteMode.getValue()).ordinal()]),
                new SessionCommand(session, (byte) 9), composer, 0);
        // The unlock row runs the session task with the panel command and the session it wraps,
        // rather than the panel command on its own.
        OverlayScreens.iconMenuItem(IconSpec.lock, context.getString(R.string.session_unlock_title),
                new SessionTask(new PanelCommand(state, (byte) 11), session, (byte) 15), composer, 0);
        OverlayScreens.iconMenuItem(IconSpec.pictureInPicture, context.getString(R.string.overlay_picture_in_picture),
                new SessionTask(state, context, (byte) 12), composer, 0);
        OverlayScreens.sectionHeader(context.getString(R.string.overlay_received_files), composer, 0);
        // There is one row per FolderKind, in declaration order. Each row's group is keyed by its
        // folder, so a row keeps its composition with its folder.
        for (FolderKind folder : FolderKind.values()) {
            composer.startMovableGroup(-2027343210, folder);
            // The predicate reads session.downloadFolder each time it is asked, and choosing a row
            // writes the folder back to that same state.
            OverlayScreens.folderRow(IconSpec.folder, folder, kind -> session.downloadFolder.getValue() == kind, chosen -> {
                session.downloadFolder.setValue(chosen);
                return Unit.INSTANCE;
            }, composer, 0);
            composer.endMovableGroup();
        }
        OverlayScreens.sectionHeader(context.getString(R.string.overlay_settings_more), composer, 0);
        OverlayScreens.iconMenuItem(IconSpec.info, context.getString(R.string.overlay_info_title), new PanelCommand(state, (byte) 13), composer, 0);
        OverlayScreens.iconMenuItem(IconSpec.help, context.getString(R.string.overlay_help_title), new PanelCommand(state, (byte) 12), composer, 0);
        // Ending the session goes through a panel command on the state, not straight to the
        // session.
        OverlayScreens.iconMenuItem(IconSpec.end, context.getString(R.string.overlay_end_session), new PanelCommand(state, (byte) 1), composer, 0);
        return Unit.INSTANCE;
    }
}
