/*
 * The session screen's UI state in the main version (UiState is the other version's twin): the
 * status card, the short notice, connection progress and the flags the toolbar and panels read.
 * Every value is Compose snapshot state, so the screens recompose when the controller writes it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.collections.CollectionsKt;

public final class SessionState {
    /**
     * The status card over the screen (a ClipboardStatus), or null when none is shown.
     */
    public final MutableState status = StateFlows.mutableStateOf(null);
    /**
     * The short notice as a pair of text and its nanoTime stamp, or null.
     */
    public final MutableState notice = StateFlows.mutableStateOf(null);
    public final MutableState connected = StateFlows.mutableStateOf(Boolean.FALSE);
    /**
     * Connection progress from 0 to 1 while a connection is being set up, null otherwise.
     */
    public final MutableState progress = StateFlows.mutableStateOf(null);
    /**
     * Opacity of the remote picture; it is dimmed while connecting or while a resize is pending.
     */
    public final MutableState contentAlpha = StateFlows.mutableStateOf(1.0F);
    public final MutableState keyboardShown = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState observing = StateFlows.mutableStateOf(Boolean.FALSE);
    /**
     * True while the client may control the Mac: connected, ready, authorized and not observing.
     */
    public final MutableState controlReady = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState remoteMode = StateFlows.mutableStateOf(RemoteKeyMode.POINTER);
    public final MutableState remoteBusy = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState unlockPrompt = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState unlockState = StateFlows.mutableStateOf(UnlockIdle.INSTANCE);
    /**
     * Set after the hp path failed, so the next connection uses the plain stream.
     */
    public final MutableState hpDisabled = StateFlows.mutableStateOf(Boolean.FALSE);
    /**
     * The Mac's monitors in display order (MonitorEntry), empty when there is only one.
     */
    public final MutableState monitorList = StateFlows.mutableStateOf(CollectionsKt.emptyList());
    public final MutableState selectedMonitor = StateFlows.mutableStateOf(null);
    public final MutableState streamReady = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState statsText = StateFlows.mutableStateOf("");
    public final MutableState pictureInPicture = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState settingsOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState panelOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    /**
     * True while a text field of the session screen has the input focus.
     */
    public final MutableState inputFocused = StateFlows.mutableStateOf(Boolean.FALSE);

    public final boolean isConnected() {
        return (Boolean) connected.getValue();
    }

    public final boolean isKeyboardShown() {
        return (Boolean) keyboardShown.getValue();
    }

    public final boolean isObserving() {
        return (Boolean) observing.getValue();
    }

    public final void setProgress(Float value) {
        progress.setValue(value);
    }

    public final void setContentAlpha(Float value) {
        contentAlpha.setValue(value);
    }

    public final void setStreamReady(boolean ready) {
        streamReady.setValue(ready);
    }

    /**
     * True while something dragged from another app hovers over the session screen.
     */
    public final MutableState dropHover = StateFlows.mutableStateOf(Boolean.FALSE);

    /**
     * The hp media path's state as the screen shows it (an HpState), set by SessionTask 10.
     */
    public final MutableState hpState = StateFlows.mutableStateOf(HpOff.INSTANCE);
    /**
     * True after the Mac was asked to send the files whose paths Finder gave, until they arrive.
     */
    public final MutableState awaitingCopy = StateFlows.mutableStateOf(Boolean.FALSE);

    // A failed hp path falls back to the standard stream once, until hpDisabled is cleared again
    public final boolean canFallback() {
        return !(Boolean) hpDisabled.getValue();
    }

    public final void setAwaitingCopy(boolean awaiting) {
        awaitingCopy.setValue(awaiting);
    }

    public final void setBusy(boolean busy) {
        remoteBusy.setValue(busy);
    }

    // The session overlay's dialogs and sheets: the help dialog, the session info dialog, the
    // end-session dialog and the file transfers sheet are open while these are true
    public final MutableState helpOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState infoDialogOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState sessionDialogOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    public final MutableState transfersOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    // Where the docked toolbar panel is on the screen (a RectF in window pixels), null until placed
    public final MutableState panelBounds = StateFlows.mutableStateOf(null);
    // A one-time banner over the session; PanelCommand kind 0 hides it
    public final MutableState bannerVisible = StateFlows.mutableStateOf(Boolean.FALSE);
}
