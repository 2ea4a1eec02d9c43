/*
 * Single callback class whose kind byte selects one action on a MirrorSession. The actions are:
 * returning the VNC client, logging a lock-screen signal, forgetting the machine and
 * disconnecting, building decode statistics, and typing the machineId string as timed key events.
 * Others react to a decoder that falls behind, toggle observe, view, remote and touch modes, reset
 * zoom, and report lock state. invoke is one switch on kind; most branches change session or
 * uiState values, show a hint, and return Unit.INSTANCE. Case 3 creates instances of this same
 * class with kinds 4 and 5 and hands them to DecodeStats as callbacks. Any kind above 15 behaves
 * like kind 9.
 */
package unnamed;

import java.util.ArrayList;

public final class JallaTiaAction implements FrameListener {
    public final byte kind;
    public final MirrorSession host;

    public JallaTiaAction(MirrorSession mirrorSession, byte b) {
        this.kind = b;
        this.host = mirrorSession;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        boolean z = false;
        Unit unit = null;
        MirrorSession mirrorSession = this.host;
        switch (b) {
            case 0:
                // Returns the session's client as stored; other branches check it for null, so
                // callers must too.
                return mirrorSession.rfbClient;
            case 1:
                // Kind 1 only logs; it changes no session state.
                MirrorSession.log("Mac lock screen signal");
                return Unit.INSTANCE;
            case 2:
                MacApplication jallaTiaApp = AppUtils.getJallaTiaApp(mirrorSession.activity);
                // The repository update for the machine profile, with null as the second argument,
                // runs before disconnect, while the session is still connected.
                jallaTiaApp.getRepository().updateMachine(mirrorSession.machineProfile, null);
                mirrorSession.disconnect();
                return Unit.INSTANCE;
            case 3:
                // Kind 4 lets DecodeStats read whether hardware decoding is still allowed, and
                // kind 5 lets it switch that off. The new stats object is both stored on the
                // session and returned.
                mirrorSession.decodeStats = new DecodeStats(mirrorSession.frameBuffer, new DebugLogger(mirrorSession, (byte) 17), new JallaTiaAction(mirrorSession, (byte) 4), new JallaTiaAction(mirrorSession, (byte) 5));
                return mirrorSession.decodeStats;
            case 4:
                return Boolean.valueOf(!mirrorSession.hardwareDecodeDisabled);
            case 5:
                mirrorSession.hardwareDecodeDisabled = true;
                return Unit.INSTANCE;
            case 6:
                String password = mirrorSession.machineId;
                Integer valueOf = 65293;
                Integer valueOf2 = 65505;
                VncClient rfbClient = mirrorSession.rfbClient;
                // Without a client, or while uiState is not connected, only a hint is shown and no
                // keys are sent.
                if (rfbClient == null || !mirrorSession.uiState.isConnected()) {
                    mirrorSession.showHint("\u8fd8\u6ca1\u8fde\u4e0a Mac\uff0c\u8fde\u4e0a\u540e\u518d\u8bd5");
                } else if (!mirrorSession.isObserveMode() && !mirrorSession.machineProfile.requiresPassword && password.length() > 0) {
                    int i = 0;
                    // The first pass checks that every character is printable ASCII (32 to 126).
                    // Any other character shows a hint and breaks out before any key is sent. Only
                    // when the index reaches the end is the key sequence built and queued.
                    while (true) {
                        if (i >= password.length()) {
                            // Held remapped keys are released, and the 65505 code is pressed and
                            // released once immediately, before the delayed sequence begins.
                            mirrorSession.keyRemapper.release();
                            rfbClient.sendKeyEvent(65505, true);
                            rfbClient.sendKeyEvent(65505, false);
                            ArrayList arrayList = new ArrayList();
                            char[] charArray = password.toCharArray();
                            for (char ch : charArray) {
                                int c = ch;
                                // Characters 'A' through 'Z' and the listed symbols are flagged.
                                // The 65505 code is then pressed before the character and released
                                // after it.
                                boolean z2 = ('A' <= c && c < '[') || StringUtils.contains("~!@#$%^&*()_+{}|:\"<>?", (char) c);
                                // map control characters to keysyms, non-Latin-1 characters to Unicode keysyms
                                if (c == '\n' || c == '\r') {
                                    c = 65293;
                                } else if (c == '\t') {
                                    c = 65289;
                                } else if ((' ' > c || c >= 127) && (160 > c || c >= 256)) {
                                    c += 16777216;
                                }
                                if (z2) {
                                    arrayList.add(new Pair(valueOf2, Boolean.TRUE));
                                }
                                arrayList.add(new Pair(Integer.valueOf(c), Boolean.TRUE));
                                arrayList.add(new Pair(Integer.valueOf(c), Boolean.FALSE));
                                if (z2) {
                                    arrayList.add(new Pair(valueOf2, Boolean.FALSE));
                                }
                            }
                            // Every sequence ends with a press and release of the 65293 code, the
                            // same code newline and carriage return map to.
                            arrayList.add(new Pair(valueOf, Boolean.TRUE));
                            arrayList.add(new Pair(valueOf, Boolean.FALSE));
                            int i2 = 0;
                            for (Object obj : arrayList) {
                                int i3 = i2 + 1;
                                // The index only goes negative after int overflow. In that case
                                // throwCountOverflow is called, and the throw null after it is
                                // never reached normally.
                                if (i2 < 0) {
                                    ArrayFactory.throwCountOverflow();
                                    throw null;
                                }
                                Pair pair = (Pair) obj;
                                // Each event is posted on the main handler 800 ms plus 30 ms per
                                // position after now. For example, a 3-letter lowercase machineId
                                // gives 6 key events plus 2 final ones, posted at 800, 830, up to
                                // 1010 ms.
                                mirrorSession.mainHandler.postDelayed(new KeyEventRunnable(mirrorSession, rfbClient, ((Number) pair.first).intValue(), ((Boolean) pair.second).booleanValue()), (i2 * 30L) + 800L);
                                i2 = i3;
                            }
                            mirrorSession.showHint("\u6b63\u5728\u8f93\u5165 Mac \u767b\u5f55\u5bc6\u7801\u2026");
                        } else if (' ' > password.charAt(i) || password.charAt(i) >= 127) {
                            mirrorSession.showHint("\u5bc6\u7801\u91cc\u6709\u4e2d\u6587\u7b49\u975e\u82f1\u6587\u5b57\u7b26\uff0c\u9501\u5c4f\u4e0a\u6ca1\u6cd5\u81ea\u52a8\u8f93\u5165");
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 7:
                long currentTimeMillis = System.currentTimeMillis();
                // Entries selected by the TimeSample predicate built from the current time are
                // removed first, then now is appended. The list size therefore counts the recent
                // events that predicate keeps.
                ListUtils.removeMatching(mirrorSession.pendingTasks, new TimeSample(currentTimeMillis, (byte) 5));
                ArrayList arrayList2 = mirrorSession.pendingTasks;
                arrayList2.add(Long.valueOf(currentTimeMillis));
                SettingsStore settingsStore = mirrorSession.sessionSettings;
                DisplayMode displayMode = settingsStore.getDisplayMode();
                // Three or more kept events while in FIT or MORE_SPACE clear the list, save SMOOTH
                // and reapply the display. Exactly one event only shows a hint. Two events, or
                // three in another mode, do nothing visible.
                if (arrayList2.size() >= 3 && (displayMode == DisplayMode.FIT || displayMode == DisplayMode.MORE_SPACE)) {
                    arrayList2.clear();
                    settingsStore.setDisplayMode(DisplayMode.SMOOTH);
                    MirrorSession.log("decoder keeps falling behind: switching to the smooth (1x) display");
                    mirrorSession.showHint("\u8fd9\u53f0\u8bbe\u5907\u89e3\u7801\u8ddf\u4e0d\u4e0a\uff0c\u5df2\u5207\u6362\u5230\u300c\u6d41\u7545\u300d\u753b\u9762\uff08\u53ef\u5728\u300c\u66f4\u591a\u300d\u91cc\u6539\u56de\uff09");
                    mirrorSession.reapplyDisplay();
                } else if (arrayList2.size() == 1) {
                    mirrorSession.showHint("\u89e3\u7801\u8ddf\u4e0d\u4e0a\uff0c\u6b63\u5728\u91cd\u65b0\u540c\u6b65\u753b\u9762\u2026");
                }
                return Unit.INSTANCE;
            case 8:
                // isObserveMode is the state before the toggle and z3 the state after it. Entering
                // observe mode releases remapped keys, stops clipboard sync, cancels the pending
                // reconnect and leaves the viewer if it is active.
                boolean isObserveMode = mirrorSession.uiState.isObserveMode();
                boolean z3 = !isObserveMode;
                if (!isObserveMode) {
                    mirrorSession.keyRemapper.release();
                    mirrorSession.clipboardSync.stop();
                    mirrorSession.mainHandler.removeCallbacks(mirrorSession.reconnectRunnable);
                    if (mirrorSession.uiState.isViewerActive()) {
                        mirrorSession.toggleViewMode();
                    }
                }
                mirrorSession.uiState.observeState.setValue(Boolean.valueOf(z3));
                VncClient vncClient = mirrorSession.rfbClient;
                if (vncClient != null) {
                    vncClient.setObserveMode(z3);
                }
                UiState uiState = mirrorSession.uiState;
                // Control is enabled only when leaving observe mode with a client whose hpEnabled
                // and authenticated are both set. Entering observe mode leaves z false, so control
                // is disabled.
                if (isObserveMode) {
                    VncClient vncClient2 = mirrorSession.rfbClient;
                    if (vncClient2 != null && vncClient2.hpEnabled && vncClient2.authenticated) {
                        z = true;
                    }
                }
                uiState.controlEnabled.setValue(Boolean.valueOf(z));
                String str = !isObserveMode ? "\u89c2\u5bdf\u6a21\u5f0f\uff1a\u53ea\u770b\u753b\u9762\uff0c\u4e0d\u4f1a\u64cd\u4f5c Mac" : "\u63a7\u5236\u6a21\u5f0f\uff1a\u53ef\u4ee5\u64cd\u4f5c Mac";
                mirrorSession.showHint(str);
                // resumeControl runs last, after the state values and hint are set, and only when
                // returning to control.
                if (isObserveMode) {
                    mirrorSession.resumeControl();
                }
                return Unit.INSTANCE;
            case 9:
                mirrorSession.toggleViewMode();
                return Unit.INSTANCE;
            case 10:
                ModeCycle modeCycle = RemoteMode.cycle;
                UiState uiState2 = mirrorSession.uiState;
                // Takes the next entry of RemoteMode.cycle after the current mode's ordinal,
                // wrapping with modulo. For example, ordinal 2 in a 3-entry cycle gives index 0.
                RemoteMode remoteMode = (RemoteMode) modeCycle.get((((RemoteMode) uiState2.remoteMode.getValue()).ordinal() + 1) % modeCycle.size());
                RemoteControl remoteControl = mirrorSession.textSender;
                // The text sender and uiState both receive the new mode before the hint is chosen.
                remoteControl.mode = remoteMode;
                uiState2.remoteMode.setValue(remoteMode);
                int ordinal = remoteMode.ordinal();
                String hint;
                // Ordinals 0 to 2 each choose a hint. Any other ordinal calls Branches.unreachable
                // and returns null, since unit is still null, without showing a hint.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Branches.unreachable();
                            return unit;
                        }
                        hint = "\u65b9\u5411\u952e\uff1a\u53d1\u9001\u65b9\u5411\u952e\uff0cOK \u662f\u56de\u8f66";
                    } else {
                        hint = "\u65b9\u5411\u952e\uff1a\u6eda\u52a8\u9875\u9762";
                    }
                } else {
                    hint = "\u65b9\u5411\u952e\uff1a\u79fb\u52a8\u9f20\u6807\uff0cOK \u70b9\u51fb\uff0c\u957f\u6309 OK \u53f3\u952e";
                }
                mirrorSession.showHint(hint);
                unit = Unit.INSTANCE;
                return unit;
            case 11:
                SettingsStore settingsStore2 = mirrorSession.sessionSettings;
                TouchMode touchMode = (TouchMode) settingsStore2.touchMode.getValue();
                TouchMode touchMode2 = TouchMode.TRACKPAD;
                // Only TRACKPAD switches to DIRECT; any other current value becomes TRACKPAD. The
                // new value is set in state and saved to prefs by name under touchMode, then
                // applySettings runs.
                if (touchMode == touchMode2) {
                    z = true;
                }
                TouchMode touchMode3 = z ? TouchMode.DIRECT : touchMode2;
                settingsStore2.touchMode.setValue(touchMode3);
                settingsStore2.prefs.edit().putString("touchMode", touchMode3.name()).apply();
                mirrorSession.applySettings();
                mirrorSession.showHint(z ? "\u76f4\u63a5\u70b9\u51fb\u6a21\u5f0f\uff1a\u70b9\u54ea\u91cc\u5c31\u70b9\u51fb\u54ea\u91cc" : "\u89e6\u63a7\u677f\u6a21\u5f0f\uff1a\u62d6\u52a8\u79fb\u52a8\u6307\u9488\uff0c\u8f7b\u70b9\u70b9\u51fb");
                return Unit.INSTANCE;
            case 12:
                // Zoom goes back to 1, and a render is requested so the surface shows it.
                mirrorSession.renderer.setZoom(1.0f);
                mirrorSession.surfaceView.requestRender();
                return Unit.INSTANCE;
            case 13:
                // Kinds 13, 14 and 15 pass true, false and null respectively to
                // onLockStateChanged.
                mirrorSession.onLockStateChanged(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                mirrorSession.onLockStateChanged(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                mirrorSession.onLockStateChanged(null);
                return Unit.INSTANCE;
            default:
                mirrorSession.toggleViewMode();
                return Unit.INSTANCE;
        }
    }
}
