/*
 * Runs one of many small jobs, chosen by a kind byte, and returns Unit, an Offset or an Integer.
 * Each case casts target and argument to the types it expects. The jobs include setting a state
 * string and parsing a media answer from the Mac to switch streaming on. Others read request
 * bodies, place selection handles, connect, start activities, save a setting, track the
 * high-performance state, handle clipboard text, and forward keys and scroll events. A kind that
 * does not match the supplied objects fails at the first cast with a ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.textclassifier.TextClassification;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind selects the branch in invoke, and the default branch covers every kind above 21. target and
 * argument are untyped, so each must be the type that branch casts it to.
 */
public final class SessionTask implements Task {
    public final byte kind;

    public final Object target;

    public final Object argument;

    public SessionTask(Object targetObject, Object argumentObject, byte kindByte) {
        this.kind = kindByte;
        this.target = targetObject;
        this.argument = argumentObject;
    }

    @Override
    public final Object invoke() {
        // This is the default result of the final branch: the point lies right of the origin with
        // a y not smaller than the origin's.
        int quadrant = 4;
        SessionActivity activity = null;
        MediaParams params = null;
        // obj stays null in the branches that end at an Errors call, so those return null. In case
        // 2 it records whether an answer parsed, and in case 12 whether the context was an
        // activity.
        Object obj = null;
        int noTextCode = 0;
        switch (this.kind) {
            case 0:
                ConnectionConfig connectionConfig = (ConnectionConfig) this.target;
                String str = (String) this.argument;
                // getClass() on each value throws NullPointerException for a null, so it checks
                // both values before the state is set.
                connectionConfig.getClass();
                str.getClass();
                connectionConfig.state.setValue(str);
                return Unit.INSTANCE;
            case 1:
                ((VncClient) this.target).setLabel((String) this.argument);
                return Unit.INSTANCE;
            case 2:
                VncClient monitorInfo = (VncClient) this.target;
                byte[] packet = (byte[]) this.argument;
                PacketRecorder packetWriter = monitorInfo.recorder;
                if (packetWriter != null) {
                    // The raw packet goes to the writer first, holding the writer's monitor,
                    // whether or not it parses below.
                    synchronized (packetWriter) {
                        packetWriter.write(packet, 1);
                    }
                }
                List profileTable = BinaryPlistCodec.PROFILE_TABLE;
                KeyValue mediaTransportPorts;
                // A packet of at least 22 bytes whose 16-bit field at offset 2 equals 1 carries
                // ports: the audio port is at offset 10 and the video port at offset 16.
                if (packet.length >= 22 && ByteUtils.readUShort(packet, 2) == 1) {
                    Integer audioPort = ByteUtils.readUShort(packet, 10);
                    Integer videoPort = ByteUtils.readUShort(packet, 16);
                    mediaTransportPorts = new KeyValue(audioPort, videoPort);
                } else {
                    mediaTransportPorts = null;
                }
                if (mediaTransportPorts != null) {
                    // The ports are kept on the monitor even when there is no session, and are
                    // copied into the session when one exists.
                    monitorInfo.ports = mediaTransportPorts;
                    MediaSession mediaSession = monitorInfo.hpSession;
                    if (mediaSession != null) {
                        int audioPort = ((Number) mediaTransportPorts.key).intValue();
                        int videoPort = ((Number) mediaTransportPorts.value).intValue();
                        mediaSession.remoteAudioPort = audioPort;
                        mediaSession.remoteVideoPort = videoPort;
                    }
                    String portsMessage = "hp: server media ports audio ".concat(String.valueOf(mediaTransportPorts.key)).concat(" video ").concat(String.valueOf(mediaTransportPorts.value));
                    monitorInfo.config.logger.log(portsMessage);
                } else {
                    // Otherwise the packet is read as a length-prefixed answer. A 16-bit length
                    // sits at offset 0 and that many bytes follow, the first 18 of them a header,
                    // so lengths under 18 or longer than the packet are rejected.
                    if (packet.length >= 2) {
                        int answerLength = ByteUtils.readUShort(packet, 0);
                        if (answerLength >= 18 && packet.length >= answerLength + 2) {
                            byte[] answer = ArraysKt.copyOfRange(packet, 2, 2 + answerLength);
                            // The answer's 16-bit fields at offsets 8 and 10 give the sizes of two
                            // blobs placed back to back after the 18-byte header.
                            int audioBlobSize = ByteUtils.readUShort(answer, 8);
                            int videoBlobSize = ByteUtils.readUShort(answer, 10);
                            // With sizes 20 and 30, the first blob spans offsets 18 to 38 and the
                            // second 38 to 68, so the answer must hold at least 68 bytes. A zero
                            // size for either blob rejects the answer.
                            if (audioBlobSize > 0 && videoBlobSize > 0 && 18 + audioBlobSize + videoBlobSize <= answer.length) {
                                byte[] audioBlob = ArraysKt.copyOfRange(answer, 18, 18 + audioBlobSize);
                                byte[] videoBlob = ArraysKt.copyOfRange(answer, 18 + audioBlobSize, 18 + audioBlobSize + videoBlobSize);
                                // Each blob is parsed, encoded as a field (numbers 3 and 5) and
                                // decoded back into fields. Any null along the chain leaves obj
                                // null, and the packet is then logged as unreadable.
                                ArrayList audioPlist = BinaryPlistCodec.parseBplistBlob(audioBlob);
                                if (audioPlist != null) {
                                    ArrayList videoPlist = BinaryPlistCodec.parseBplistBlob(videoBlob);
                                    if (videoPlist != null) {
                                        byte[] audioStream = ProtoFields.extractStream(3, audioPlist);
                                        if (audioStream != null) {
                                            ArrayList audioRecord = ProtoFields.decodeList(audioStream);
                                            if (audioRecord != null) {
                                                byte[] videoStream = ProtoFields.extractStream(5, videoPlist);
                                                if (videoStream != null) {
                                                    ArrayList videoRecord = ProtoFields.decodeList(videoStream);
                                                    if (videoRecord != null) {
                                                        // Field 1 of the first record and fields 1, 4 and 5
                                                        // of the second record are required. Field 6 of the
                                                        // second record is optional and defaults to 1.
                                                        Long audioSsrcVarint = ProtoVarints.find(1, audioRecord);
                                                        if (audioSsrcVarint != null) {
                                                            long audioSsrc = audioSsrcVarint.longValue();
                                                            Long videoSsrcVarint = ProtoVarints.find(1, videoRecord);
                                                            if (videoSsrcVarint != null) {
                                                                long videoSsrc = videoSsrcVarint.longValue();
                                                                Long widthVarint = ProtoVarints.find(4, videoRecord);
                                                                if (widthVarint != null) {
                                                                    long width = widthVarint.longValue();
                                                                    Long heightVarint = ProtoVarints.find(5, videoRecord);
                                                                    if (heightVarint != null) {
                                                                        long height = heightVarint.longValue();
                                                                        Long stripesVarint = ProtoVarints.find(6, videoRecord);
                                                                        long stripes = stripesVarint != null ? stripesVarint.longValue() : 1L;
                                                                        // Fields 4 and 5 must be 1 through 16384 and field 6
                                                                        // must be 0 through 64. Math.max turns a 0 into 1,
                                                                        // so the last constructor argument is always at
                                                                        // least 1.
                                                                        if (1 <= width && width < 16385 && 1 <= height && height < 16385 && 0 <= stripes && stripes < 65) {
                                                                            // The two field-1 values are masked to their low 32
                                                                            // bits, which keeps them in the unsigned 32-bit
                                                                            // range however wide the varint was.
                                                                            params = new MediaParams(audioSsrc & 4294967295L, videoSsrc & 4294967295L, (int) width, (int) height, Math.max(1, (int) stripes));
                                                                            obj = params;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (obj == null) {
                        String unreadableMessage = HashUtil.appendIntAndString(packet.length, "hp: unreadable answer (", " bytes)");
                        monitorInfo.config.logger.log(unreadableMessage);
                    } else {
                        // A parsed answer ends the wait. If an offer was queued during the wait
                        // and offerSeq is ahead of answerSeq, the queued offer is sent and this
                        // answer's params are never applied.
                        monitorInfo.offerPending = false;
                        if (monitorInfo.offerQueued) {
                            monitorInfo.offerQueued = false;
                            if (monitorInfo.lastDisplayTime > monitorInfo.offerSentTime) {
                                String supersededMessage = HashUtil.concatIntPairWithSuffix("hp: answer ", params.width, "x", params.height, " superseded, sending the queued offer");
                                monitorInfo.config.logger.log(supersededMessage);
                                monitorInfo.sendOffer();
                                return Unit.INSTANCE;
                            }
                            monitorInfo.config.logger.log("hp: queued offer not needed, the answer is already current");
                        }
                        // Streaming starts only when a session exists; without one, the parsed
                        // answer is dropped after the wait is cleared.
                        MediaSession mediaSession = monitorInfo.hpSession;
                        if (mediaSession != null) {
                            String video = BinaryPlistCodec.formatDescriptor(packet, false);
                            String audio = BinaryPlistCodec.formatDescriptor(packet, true);
                            String answerMessage = HashUtil.builderIntPair("hp: answer ", params.width, "x", params.height, ", ").append(params.stripes).append(" stripes; video ")
                                    .append(video).append("; audio ").append(audio).toString();
                            monitorInfo.config.logger.log(answerMessage);
                            // pendingParams is handed over under the session lock. The selector is
                            // then woken, so a thread blocked in select returns at once rather
                            // than waiting for traffic.
                            synchronized (mediaSession.lock) {
                                mediaSession.pendingParams = params;
                            }
                            Selector selector = mediaSession.selector;
                            if (selector != null) {
                                selector.wakeup();
                            }
                            monitorInfo.setHpState(new HpStreaming(params.width, params.height, params.stripes));
                            // The null check keeps later answers from scheduling a second stats
                            // task. The first run comes 3 seconds later, and each next run 1
                            // second after the previous one ends.
                            if (monitorInfo.hpFuture == null) {
                                monitorInfo.hpFuture = monitorInfo.executor.scheduleWithFixedDelay(new StatsTask(monitorInfo, (byte) 0), 3L, 1L, TimeUnit.SECONDS);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ((Ref.ObjectRef) this.target).element = ((Request) this.argument).body.read();
                return Unit.INSTANCE;
            case 4:
                ((Ref.ObjectRef) this.target).element = Sources.readAll((Source) this.argument, ReadMode.DEFAULT);
                return Unit.INSTANCE;
            case 5:
                NioBridge nioBridge = (NioBridge) this.target;
                // The packed size is unpacked here only to be passed through to computeOffset.
                long packedSize = ((IntSize) ((MutableState) this.argument).getValue()).packed;
                TextRange textRange = nioBridge.selectionRange();
                long handlePosition;
                if (textRange != null) {
                    Handle handle = nioBridge.selectionType();
                    // A null handle gives -1. Otherwise the ordinal is looked up in ORDINALS, and
                    // any result other than -1, 1, 2 or 3 ends at noWhenBranchMatched.
                    int handleIndex = handle == null ? -1 : SelectionHandleMap.ORDINALS[handle.ordinal()];
                    if (handleIndex != -1) {
                        if (handleIndex != 1) {
                            if (handleIndex != 2) {
                                if (handleIndex != 3) {
                                    Equality.noWhenBranchMatched();
                                    return obj;
                                }
                                Errors.fail("SelectionContainer does not support cursor");
                                return obj;
                            }
                            // Index 2 measures from the selection end and index 1 from its start.
                            // Index 3 is rejected because this container does not support a
                            // cursor.
                            handlePosition = SelectionOffsets.computeOffset(nioBridge, packedSize, textRange.end);
                        } else {
                            handlePosition = SelectionOffsets.computeOffset(nioBridge, packedSize, textRange.start);
                        }
                    } else {
                        // Unspecified offset: NaN in both halves
                        handlePosition = 9205357640488583168L;
                    }
                } else {
                    // With no selection range, the same unspecified offset is returned as for a
                    // missing handle.
                    handlePosition = 9205357640488583168L;
                }
                obj = new Offset(handlePosition);
                return obj;
            case 6:
                SessionController sessionController = (SessionController) this.target;
                // Connects to the loopback address on the supplied port, labelled with the
                // built-in Tailscale route string.
                sessionController.connect2("127.0.0.1", (Integer) this.argument, sessionController.getFormattedString(R.string.session_route_tailscale_builtin), true);
                return Unit.INSTANCE;
            case 7:
                SessionController intentController = (SessionController) this.target;
                Intent intent = (Intent) this.argument;
                intentController.activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return Unit.INSTANCE;
            case 8:
                PendingSave pendingSave = (PendingSave) this.target;
                SessionController passwordController = (SessionController) this.argument;
                String password = pendingSave.value;
                // A null pending value does nothing. Otherwise the value is stored as the saved
                // host's password, and the session is reset to sign in with it.
                if (password != null) {
                    KeyCodes.appOf(passwordController.activity).getHosts().update(passwordController.config, password);
                    passwordController.resetSession();
                }
                return Unit.INSTANCE;
            case 9:
                SessionController resumingController = (SessionController) this.target;
                VncClient rfbClient = (VncClient) this.argument;
                // Only the first call while blocked acts: the flag is cleared right away, so
                // repeat calls before the resume runs post nothing more. The frame ready callback
                // is dropped, and the resume runs 50 ms later.
                if (resumingController.blocked) {
                    resumingController.blocked = false;
                    resumingController.frameState.readyCallback = null;
                    resumingController.mainHandler.postDelayed(new ResumeTask(rfbClient, resumingController, (byte) 1), 50L);
                }
                return Unit.INSTANCE;
            case 10:
                SessionController hpController = (SessionController) this.target;
                HpState hpState = (HpState) this.argument;
                // The previous state is read before the new one is stored. This lets the enabled
                // notice, the log line and the new logger happen only on a change into streaming,
                // not on every streaming update.
                HpState previousHpState = (HpState) hpController.sessionState.hpState.getValue();
                hpController.sessionState.hpState.setValue(hpState);
                if (!hpState.equals(HpOff.INSTANCE)) {
                    if (hpState instanceof HpStreaming) {
                        FrameState frameState = hpController.frameState;
                        frameState.colorSpace = frameState.pictureSource.colorSpace;
                        hpController.frameState.hpActive = true;
                        if (!(previousHpState instanceof HpStreaming)) {
                            Object[] noticeArgs = {((HpStreaming) hpState).width, ((HpStreaming) hpState).height};
                            hpController.showNotice(hpController.getFormattedString(R.string.session_hp_enabled, noticeArgs));
                            SessionController.log("hp: streaming, ".concat(hpController.cursorUpdateCount == 0
                                    ? "no cursor shape from the Mac yet"
                                    : hpController.cursorUpdateCount + " cursor shapes so far"));
                            hpController.frameState.logger = new SessionAction(hpController, (byte) 3);
                        }
                    } else if (hpState instanceof HpFallback) {
                        // Fallback turns pictures off at once. The notice and the session reset
                        // happen only when canFallback allows, and hpDisabled is set before them,
                        // so the next connection uses the standard stream.
                        hpController.frameState.hpActive = false;
                        if (hpController.sessionState.canFallback()) {
                            hpController.sessionState.hpDisabled.setValue(Boolean.TRUE);
                            hpController.showNotice(hpController.getFormattedString(R.string.session_hp_unavailable_fallback, ((HpFallback) hpState).reason));
                            hpController.resetSession();
                        }
                    } else {
                        if (!hpState.equals(HpNegotiating.INSTANCE)) {
                            Equality.noWhenBranchMatched();
                            return obj;
                        }
                        // Negotiating only turns pictures off. HpOff skips every branch and reaches
                        // only the redraw below.
                        hpController.frameState.hpActive = false;
                    }
                }
                // Every matched state ends with a render request, so the surface shows the new
                // picture mode.
                hpController.surface.requestRender();
                return Unit.INSTANCE;
            case 11:
                SessionController clipboardController = (SessionController) this.target;
                str = (String) this.argument;
                List<String> pendingFiles = clipboardController.pendingFinderFiles;
                // Three paths turn on finderFetchDeadline, where 0 means no window, and on
                // pendingFinderFiles. Pending requests with an open window read the text as Finder
                // paths for those requests. An open window with no pending requests reads it as a
                // file copy. Anything else is plain clipboard text.
                if (pendingFiles == null || clipboardController.finderFetchDeadline == 0 || System.currentTimeMillis() >= clipboardController.finderFetchDeadline) {
                    if (clipboardController.finderFetchDeadline != 0 && System.currentTimeMillis() < clipboardController.finderFetchDeadline) {
                        // The window is closed and finderFetchTimeout cancelled before the paths are
                        // used, so a later clipboard event falls through to the plain-text path.
                        clipboardController.finderFetchDeadline = 0L;
                        clipboardController.mainHandler.removeCallbacks(clipboardController.finderFetchTimeout);
                        clipboardController.lastSentClip = str;
                        List<String> paths = FinderPaths.parseList(str);
                        // Text that yields no paths gets a notice instead of a copy.
                        if (paths.isEmpty()) {
                            clipboardController.showNotice(clipboardController.getFormattedString(R.string.session_not_file_paths));
                        } else {
                            SessionController.log("filecopy: " + paths.size() + " path(s) from Finder");
                            clipboardController.fileSender.copyFiles(paths, null);
                            clipboardController.sessionState.setAwaitingCopy(true);
                        }
                    } else {
                        clipboardController.confirmTextEcho(str);
                        // confirmTextEcho sees every text. Empty text, or text equal to
                        // lastReceivedText, is not put into the Android clipboard.
                        if (str.length() != 0 && !str.equals(clipboardController.lastReceivedText)) {
                            clipboardController.lastSentClip = str;
                            ClipData clip = ClipData.newPlainText("Mac", str);
                            clipboardController.setClipboard(clip);
                        }
                    }
                } else {
                    // Closing the window and clearing pendingFinderFiles first means a second
                    // clipboard event cannot start this fetch again.
                    clipboardController.finderFetchDeadline = 0L;
                    clipboardController.pendingFinderFiles = null;
                    clipboardController.mainHandler.removeCallbacks(clipboardController.finderFetchTimeout);
                    clipboardController.lastSentClip = str;
                    List<String> paths = FinderPaths.parseList(str);
                    // The expected names are built from the parsed paths. The fetch goes ahead
                    // only when this list equals the pending requests once duplicates are dropped
                    // from both.
                    ArrayList expectedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(paths, 10));
                    for (String path : paths) {
                        String fileName = StringsKt.substringAfterLast(path, '/', path);
                        expectedNames.add(StringsKt.substringAfterLast(fileName, '/', fileName));
                    }
                    if (CollectionsKt.distinct(expectedNames).equals(CollectionsKt.distinct(pendingFiles))) {
                        clipboardController.lastClipboardFiles = new ArrayList(pendingFiles);
                        // The Mac's clipboard is not fetched again for these files for 5 seconds,
                        // and the resume task runs after 200 ms. Copied files are gathered by the
                        // callback into the new list.
                        clipboardController.clipboardSuppressedUntil = System.currentTimeMillis() + 5000;
                        clipboardController.mainHandler.postDelayed(new ResumeTask(clipboardController, clipboardController.rfbClient, (byte) 0), 200L);
                        // A single request names the photo in the notice; more use the plural
                        // string with the count.
                        clipboardController.showNotice(pendingFiles.size() == 1 ? clipboardController.getFormattedString(R.string.session_photo_fetching_one, pendingFiles.get(0)) : clipboardController.getPluralString(R.plurals.session_photo_fetching_many, pendingFiles.size(), Integer.valueOf(pendingFiles.size())));
                        ArrayList copiedFiles = new ArrayList();
                        clipboardController.fileSender.copyFiles(paths, new CopyCallback(copiedFiles, clipboardController, clipboardController.rfbClient, pendingFiles, (byte) 7));
                    } else {
                        SessionController.log("clipboard: Finder's selection changed (" + paths.size() + " paths), not fetching");
                        clipboardController.showNotice(clipboardController.getFormattedString(R.string.session_photo_selection_changed));
                    }
                }
                return Unit.INSTANCE;
            case 12:
                SessionState sessionState = (SessionState) this.target;
                Context context = (Context) this.argument;
                sessionState.setBusy(false);
                // obj stays null unless the context is a SessionActivity, so picture-in-picture
                // starts only for that activity. Busy is cleared either way.
                if (context instanceof SessionActivity) {
                    activity = (SessionActivity) context;
                    obj = activity;
                }
                if (obj != null) {
                    activity.enterPictureInPicture();
                }
                return Unit.INSTANCE;
            case 13:
                SessionController settingsController = (SessionController) this.target;
                ((MutableState) this.argument).setValue(new SettingsSnapshot(settingsController.appSettings.getDisplayMode(), settingsController.appSettings.getHighPerformance(), settingsController.appSettings.getVideoCodec(), settingsController.appSettings.getStandardQuality()));
                return Unit.INSTANCE;
            case 14:
                ((SessionController) this.target).fileSender.onFileMessage((FileMessage) this.argument);
                return Unit.INSTANCE;
            case 15:
                ((Task) this.target).invoke();
                ((SessionController) this.argument).requestUnlock();
                return Unit.INSTANCE;
            case 16:
                SessionController keyController = (SessionController) this.target;
                KeyCombo keyPress = (KeyCombo) this.argument;
                List modifiers = KeyStroke.modifierKeysyms(keyPress);
                // The key code and its modifiers go out together in one sendKeyEvents call.
                keyController.sendKeyEvents(keyPress.key, modifiers);
                return Unit.INSTANCE;
            case 17:
                SettingsSection settingsSection = (SettingsSection) this.target;
                ((MutableState) this.argument).setValue(settingsSection);
                return Unit.INSTANCE;
            case 18:
                TapGesture tapGesture = (TapGesture) this.target;
                ((MutableState) this.argument).setValue(tapGesture);
                return Unit.INSTANCE;
            case 19:
                Context callerContext = (Context) this.target;
                TextClassification textClassification = (TextClassification) this.argument;
                String text = textClassification.getText();
                // The text's hash is the PendingIntent request code, or 0 when there is no text,
                // so texts with different hashes get separate PendingIntents.
                PendingIntents.send(PendingIntent.getActivity(callerContext, text != null ? text.hashCode() : noTextCode, textClassification.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                return Unit.INSTANCE;
            case 20:
                CoroutineScope taskScope = (CoroutineScope) this.target;
                StateObserver observer = (StateObserver) this.argument;
                // The observer is wrapped in a lambda and launched in the given scope.
                BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserverLambda(observer, null, (byte) 10));
                return Unit.INSTANCE;
            case 21:
                TextFieldSelection textFieldSelection = (TextFieldSelection) this.target;
                // The high 32 bits of the packed size are its width, which sets the distance limit
                // below.
                long limitSize = ((IntSize) ((MutableState) this.argument).getValue()).packed;
                Offset dragPosition = textFieldSelection.dragPosition();
                long center;
                found: {
                    if (dragPosition != null) {
                        AnnotatedText annotatedText = textFieldSelection.annotatedText();
                        if (annotatedText != null && annotatedText.text.length() != 0) {
                            Handle handle = (Handle) textFieldSelection.handleState.getValue();
                            int handleIndex = handle == null ? -1 : FieldHandleMap.ORDINALS[handle.ordinal()];
                            if (handleIndex != -1) {
                                long rangeEdge;
                                // Indices 1 and 2 take the high half of the packed selection
                                // range, and index 3 takes the low half. An index of -1, or a
                                // missing drag, text or layout, gives the unspecified offset.
                                if (handleIndex != 1 && handleIndex != 2) {
                                    if (handleIndex != 3) {
                                        Equality.noWhenBranchMatched();
                                        return obj;
                                    }
                                    long packedRange = textFieldSelection.selectionValue().range;
                                    int zero = PackedTextRange.ZERO;
                                    rangeEdge = packedRange & 4294967295L;
                                } else {
                                    long packedRange = textFieldSelection.selectionValue().range;
                                    int zero = PackedTextRange.ZERO;
                                    rangeEdge = packedRange >> 32;
                                }
                                int offset = (int) rangeEdge;
                                LayoutState layoutState = textFieldSelection.layoutState;
                                if (layoutState != null) {
                                    TextFieldLayout textLayout = layoutState.layoutResult();
                                    if (textLayout != null) {
                                        LayoutState layoutState2 = textFieldSelection.layoutState;
                                        if (layoutState2 != null) {
                                            AnnotatedText layoutText = layoutState2.input.text;
                                            if (layoutText != null) {
                                                // The offset is mapped through offsetMapping and
                                                // clamped to 0 through the layout text length before
                                                // its line is found.
                                                int transformed = RangesKt.coerceIn(textFieldSelection.offsetMapping.map(offset), 0, layoutText.text.length());
                                                float dragX = Float.intBitsToFloat((int) (textLayout.toLocal(dragPosition.packed) >> 32));
                                                LineLayout lineLayout = textLayout.lineLayout;
                                                LineMetrics lines = lineLayout.lines;
                                                int line = lines.lineForOffset(transformed);
                                                float lineLeft = lineLayout.lineLeft(line);
                                                float lineRight = lineLayout.lineRight(line);
                                                // The drag x, in layout coordinates, is clamped to
                                                // the line's horizontal extent; min and max allow
                                                // for a left edge greater than the right. For a
                                                // width of 200 the limit is 100. A line spanning 0
                                                // to 240 clamps a drag at x=350 to 240, which is 110
                                                // away, so the unspecified offset results. A zero
                                                // size skips the limit.
                                                float clampedX = RangesKt.coerceIn(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                                // Keep the point only while the drag stays within half the size's width of the line
                                                if (IntSize.isEqual(limitSize, 0L) || !(Math.abs(dragX - clampedX) > (int) (limitSize >> 32) / 2)) {
                                                    float lineTop = lines.lineTop(line);
                                                    // The result packs the clamped x into the high 32
                                                    // bits and the line's vertical middle into the low
                                                    // 32 bits.
                                                    float centerY = (lines.lineBottom(line) - lineTop) / 2.0F + lineTop;
                                                    center = (long) Float.floatToRawIntBits(clampedX) << 32
                                                            | Float.floatToRawIntBits(centerY) & 4294967295L;
                                                    break found;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    center = 9205357640488583168L;
                }
                obj = new Offset(center);
                return obj;
            default:
                // Returns 0 when either value is missing; otherwise it compares the point to the
                // root offset of the position source. Not right of the origin gives 1 when y is
                // smaller and 3 otherwise. Right of it gives 2 when y is smaller and 4 otherwise.
                // A point (5, 5) against an origin (10, 10) gives 1.
                if (((MutableState) this.target).getValue() != null && ((MutableState) this.argument).getValue() != null) {
                    long origin = ((PositionSource) ((MutableState) this.target).getValue()).toRootOffset(0L);
                    long point = ((Offset) ((MutableState) this.argument).getValue()).packed;
                    long pointYBits = point & 4294967295L;
                    float pointX = Float.intBitsToFloat((int) (point >> 32));
                    float originX = Float.intBitsToFloat((int) (origin >> 32));
                    if (pointX <= originX) {
                        quadrant = Float.intBitsToFloat((int) pointYBits) < Float.intBitsToFloat((int) (origin & 4294967295L)) ? 1 : 3;
                    } else if (Float.intBitsToFloat((int) pointYBits) < Float.intBitsToFloat((int) (origin & 4294967295L))) {
                        quadrant = 2;
                    }
                } else {
                    quadrant = 0;
                }
                return Integer.valueOf(quadrant);
        }
    }
}
