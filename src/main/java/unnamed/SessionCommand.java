/*
 * Runs one session action picked by the action byte, so a single class can serve as many different
 * callbacks, each bound to a SessionController. The actions read the client, build frame
 * statistics whose callbacks are themselves SessionCommand instances, track connection loss, type
 * the session name as key events to unlock the remote screen, react to decoder overload, toggle
 * observe mode, the soft keyboard, touch mode and remote key mode, reset the zoom and report unlock
 * results. Most return Unit.INSTANCE; action 0 returns the client, 2 the new statistics object and
 * 3 a Boolean.
 */
package unnamed;

import android.os.SystemClock;

import app.mirra.android.R;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SessionCommand implements Task {
    public final byte action;
    public final SessionController session;

    public SessionCommand(final SessionController session, final byte action) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        // Starts true and is read only by action 7, where it is cleared unless control can be
        // offered.
        boolean controlReady = true;
        switch (action) {
            case 0:
                return session.rfbClient;
            case 1: {
                SessionController.log("Mac lock screen signal");
                // The host's stored unlock choice, as the prompt last saved it: unlock at once,
                // ask first, or leave the Mac locked
                Boolean choice = session.config.autoUnlock;
                for (Object host : KeyCodes.appOf(session.activity).getHosts().hosts) {
                    if (((SavedHost) host).id.equals(session.config.id)) choice = ((SavedHost) host).autoUnlock;
                }
                if (choice == null) session.sessionState.unlockPrompt.setValue(Boolean.TRUE);
                else if (choice) session.requestUnlock();
                return Unit.INSTANCE;
            }
            case 2: {
                // Actions 3 and 4 become the decoder's callbacks: one reports whether the
                // connection still counts as alive, the other marks it lost and stamps the time
                // that action 6 measures against.
                final VideoDecoder2 frameStats = new VideoDecoder2(session.inputStats, new SessionAction(session, (byte) 20), new SessionCommand(session, (byte) 3), new SessionCommand(session, (byte) 4));
                return session.frameStats = frameStats;
            }
            case 3: {
                return !session.lostConnection;
            }
            case 4: {
                session.lostConnection = true;
                session.lastPingTime = SystemClock.elapsedRealtime();
                return Unit.INSTANCE;
            }
            case 5: {
                // X11 keysyms: Return and left Shift
                final Integer returnKey = 65293;
                final Integer shiftKey = 65505;
                final VncClient rfbClient = session.rfbClient;
                // Unlock typing is refused with a notice when there is no client or the session is
                // not connected, and silently when observing is blocked, the host asks for approval
                // or the name is empty.
                if (rfbClient == null || !session.sessionState.isConnected()) {
                    session.showNotice(session.getFormattedString(R.string.session_unlock_not_connected));
                    return Unit.INSTANCE;
                }
                if (session.isObserveBlocked()) return Unit.INSTANCE;
                if (session.config.askToConnect) return Unit.INSTANCE;
                if (session.sessionPassword.length() <= 0) return Unit.INSTANCE;
                // A request while a typing run is pending only repeats the notice, so two runs
                // never overlap.
                if (session.passwordTyping) {
                    session.showNotice(session.getFormattedString(R.string.session_unlock_typing));
                    return Unit.INSTANCE;
                }
                final String password = session.sessionPassword;
                int i = 0;
                while (i < password.length()) {
                    final char ch = password.charAt(i);
                    // Every character must be printable ASCII, 32 through 126; a single character
                    // outside that range, such as a tab or 'é', cancels the whole request before
                    // any key is sent.
                    if (32 > ch || ch >= 127) {
                        session.showNotice(session.getFormattedString(R.string.session_unlock_non_ascii));
                        return Unit.INSTANCE;
                    }
                    ++i;
                }
                // Before any typed key, held keys are released and one Shift press and release is
                // sent directly, outside the queued list.
                session.keyboardInput.releaseKeys();
                rfbClient.sendKey(65505, true);
                rfbClient.sendKey(65505, false);
                final ArrayList<Pair> list = new ArrayList<>();
                for (int length = password.length(), j = 0; j < length; ++j) {
                    final int code = password.charAt(j);
                    // Shift wraps capitals A to Z and the listed symbols. Example: 'A' (65) queues
                    // Shift down, 65 down, 65 up, Shift up, while 'a' (97) queues only 97 down and
                    // 97 up.
                    final boolean shift = (65 <= code && code < 91) || StringsKt.contains("~!@#$%^&*()_+{}|:\"<>?", (char) code, false);
                    // line breaks become Return, tab becomes the Tab keysym, anything outside
                    // printable ASCII and Latin-1 uses the Unicode keysym range
                    int keysym = 65293;
                    if (code != 10 && code != 13) {
                        keysym = ((code == 9) ? 65289 : (((32 <= code && code < 127) || (160 <= code && code < 256)) ? code : (code + 16777216)));
                    }
                    if (shift) {
                        list.add(new Pair(shiftKey, true));
                    }
                    list.add(new Pair(keysym, true));
                    list.add(new Pair(keysym, false));
                    if (shift) {
                        list.add(new Pair(shiftKey, false));
                    }
                }
                // After the whole name, one Return press and release ends the queue.
                list.add(new Pair(returnKey, true));
                list.add(new Pair(returnKey, false));
                // The generation is bumped and captured, heldKeys cleared and passwordTyping set
                // before the task is built; the queued pairs and a fresh counter go to
                // PasswordTimeoutTask, which first runs 800 ms later.
                ++session.generationCounter;
                session.heldKeys.clear();
                session.passwordTyping = true;
                final int generationCounter = session.generationCounter;
                final Ref.IntRef counter = new Ref.IntRef();
                session.passwordTimeoutTask = new PasswordTimeoutTask(generationCounter, session, rfbClient, counter, list);
                session.mainHandler.postDelayed(session.passwordTimeoutTask, 800L);
                session.showNotice(session.getFormattedString(R.string.session_unlock_typing));
                return Unit.INSTANCE;
            }
            case 6: {
                // Ignored within 3 seconds of lastPingTime, which action 4 sets when the
                // connection is marked lost.
                if (SystemClock.elapsedRealtime() - session.lastPingTime < 3000L) {
                    return Unit.INSTANCE;
                }
                final long currentTimeMillis = System.currentTimeMillis();
                // pendingClipboardSends serves here as a list of overload timestamps: entries
                // matched by the filter built from the current time are dropped, then the current
                // time is appended.
                CollectionsKt.removeAll(session.pendingClipboardSends, new DispatchFunction2(currentTimeMillis, (byte) 6));
                session.pendingClipboardSends.add(currentTimeMillis);
                final ClarityLevel displayMode = session.appSettings.getDisplayMode();
                // Three or more remaining entries while the display mode is FIT or MORE_SPACE
                // clear the list, switch to SMOOTH and resize the stream; in other modes entries
                // keep piling up without a switch.
                if (session.pendingClipboardSends.size() >= 3 && (displayMode == ClarityLevel.FIT || displayMode == ClarityLevel.MORE_SPACE)) {
                    session.pendingClipboardSends.clear();
                    session.appSettings.setDisplayMode(ClarityLevel.SMOOTH);
                    SessionController.log("decoder keeps falling behind: switching to the smooth (1x) display");
                    session.showNotice(session.getFormattedString(R.string.session_decoder_overload_smooth));
                    session.updateVirtualDisplay();
                    return Unit.INSTANCE;
                }
                // Only the entry that makes the list size exactly 1 shows the resync notice; a
                // second one stays silent.
                if (session.pendingClipboardSends.size() != 1) return Unit.INSTANCE;
                session.showNotice(session.getFormattedString(R.string.session_decoder_overload_resync));
                return Unit.INSTANCE;
            }
            case 7: {
                // observing holds the state before the toggle, so !observing means observe mode is
                // being switched on.
                final boolean observing = session.sessionState.isObserving();
                final boolean startObserving = !observing;
                // Entering observe mode first stops any unlock typing, clears input state, cancels
                // the stall check and hides a shown soft keyboard.
                if (!observing) {
                    session.cancelPasswordTyping();
                    session.resetInputState();
                    session.mainHandler.removeCallbacks(session.refreshTask);
                    if (session.sessionState.isKeyboardShown()) {
                        session.toggleSoftKeyboard();
                    }
                }
                session.sessionState.observing.setValue(startObserving);
                final VncClient rfbClient = session.rfbClient;
                if (rfbClient != null) {
                    rfbClient.setViewOnly(startObserving);
                }
                final SessionState sessionState = session.sessionState;
                VncClient current;
                // controlReady turns true only when leaving observe mode with a client that is
                // ready and authorized.
                if (!observing || (current = session.rfbClient) == null || !current.hpEnabled || !current.authenticated) {
                    controlReady = false;
                }
                sessionState.controlReady.setValue(controlReady);
                session.showNotice(session.getFormattedString(!observing ? R.string.session_observe_on : R.string.session_observe_off));
                // Leaving observe mode also calls syncClipboardToMac.
                if (observing) {
                    session.syncClipboardToMac();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                session.toggleSoftKeyboard();
                return Unit.INSTANCE;
            }
            case 9: {
                final EnumEntries entries = RemoteKeyMode.ENTRIES;
                final SessionState sessionState = session.sessionState;
                // The next mode wraps around by ordinal: with three entries, ordinal 2 advances to
                // (2 + 1) % 3 = 0.
                final RemoteKeyMode remoteKeyMode = (RemoteKeyMode) entries.get((((RemoteKeyMode) sessionState.remoteMode.getValue()).ordinal() + 1) % entries.size());
                final RemoteInput pointerInput = session.pointerInput;
                // pointerInput is reset only when its mode actually changes.
                if (remoteKeyMode != pointerInput.mode) {
                    pointerInput.reset();
                }
                pointerInput.mode = remoteKeyMode;
                sessionState.remoteMode.setValue(remoteKeyMode);
                final int ordinal = remoteKeyMode.ordinal();
                int noticeId;
                // Ordinals 0, 1 and 2 choose the pointer, scroll and arrows notices; any other
                // ordinal goes to Equality.noWhenBranchMatched, which throws.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Equality.noWhenBranchMatched();
                            return null;
                        }
                        noticeId = R.string.session_remote_mode_arrows;
                    } else {
                        noticeId = R.string.session_remote_mode_scroll;
                    }
                } else {
                    noticeId = R.string.session_remote_mode_pointer;
                }
                session.showNotice(session.getFormattedString(noticeId));
                return Unit.INSTANCE;
            }
            case 10: {
                final AppSettings appSettings = session.appSettings;
                // wasTrackpad is true when the current mode is TRACKPAD, so the toggle sets DIRECT and
                // the notice names the new mode.
                final boolean wasTrackpad = appSettings.touchMode.getValue() == TouchMode.TRACKPAD;
                TouchMode newMode;
                if (!wasTrackpad) {
                    newMode = TouchMode.TRACKPAD;
                } else {
                    newMode = TouchMode.DIRECT;
                }
                appSettings.touchMode.setValue(newMode);
                // The new mode is saved under touchMode by its enum name before applyConfig runs.
                appSettings.prefs.edit().putString("touchMode", newMode.name()).apply();
                session.applyConfig();
                session.showNotice(session.getFormattedString(wasTrackpad ? R.string.session_touch_direct : R.string.session_touch_trackpad));
                return Unit.INSTANCE;
            }
            case 11: {
                session.renderer.setZoom(1.0f);
                session.surface.requestRender();
                return Unit.INSTANCE;
            }
            // Actions 12, 13 and 14 report the unlock result as true, false and null.
            case 12: {
                session.onUnlockChoice(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 13: {
                session.onUnlockChoice(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 14: {
                session.onUnlockChoice(null);
                return Unit.INSTANCE;
            }
            // Any other action, including 15 and up or a negative byte, toggles the soft keyboard
            // as action 8 does.
            default: {
                session.toggleSoftKeyboard();
                return Unit.INSTANCE;
            }
        }
    }
}
