/*
 * One Runnable type carrying up to two operands, with kind selecting the job that run performs;
 * callers pack the pair to match the casts in each case. Several jobs serve the app update: a
 * background download (kind 1) posts kind 3 to the main handler with either the File or a Failure,
 * and others report install failures and post the post-update notification. Other jobs cover
 * progress and transfer callbacks, home-screen shortcuts for recent hosts, and feeding encoded
 * pictures into a hardware H.264 MediaCodec decoder. The rest handle connection watchdog and
 * key-frame re-offer checks, saved-host address updates, toasts and late registration. Operands of
 * the wrong type fail with ClassCastException at the cast.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.LongSparseArray;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.jallatia.MainActivity;
import app.mirra.android.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.ranges.RangesKt;

public final class BackgroundTask implements Runnable {

    /**
     * Selects the job; any value outside 0 to 17 takes the default registration branch.
     */
    public final byte kind;

    /**
     * Operands whose types depend on kind; each case casts them first.
     */
    public final Object first;
    public final Object second;

    public BackgroundTask(Object a, Object b, byte kind) {
        this.kind = kind;
        first = a;
        second = b;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TranslationCallbacks.dispatch((TranslationTarget) this.first, (LongSparseArray) this.second);
                return;

            case 1: {
                Context context = (Context) this.first;
                UpdateInfo info = (UpdateInfo) this.second;
                UpdateManager upm = UpdateManager.INSTANCE;

                Object updateRes;
                try {
                    context.getClass();
                    // Runs the download on whatever thread executes this task; any throwable, not
                    // only exceptions, becomes a Failure, so the result handoff below always
                    // happens.
                    updateRes = UpdateManager.downloadApk(context, info);
                } catch (Throwable error) {
                    updateRes = new Failure(error);
                }

                // Result handling moves to the main handler as kind 3, with the result first and
                // the context second.
                UpdateManager.mainHandler.post(new BackgroundTask(updateRes, context, (byte) 3));
                return;
            }

            case 2: {
                Object result = this.first;
                Context context = (Context) this.second;
                Throwable err = ResultUtils.exceptionOrNull(result);

                // Only failures are reported here; a successful result leaves the update state
                // unchanged.
                if (err != null) {
                    UpdateManager upm = UpdateManager.INSTANCE;
                    UpdateManager.logUpdate("install failed: " + err);

                    String errMsg = err.getMessage();
                    // Falls back to toString when the throwable has no message, so the formatted
                    // text never shows null.
                    if (errMsg == null) errMsg = err.toString();

                    String formattedMsg = context.getString(R.string.update_failed_install, errMsg);
                    UpdateManager.setUpdateState(new ErrorState(Objects.requireNonNull(formattedMsg)));
                }
                return;
            }

            case 3: {
                Serializable result = (Serializable) this.first;
                Context ctx = (Context) this.second;
                UpdateManager upmh = UpdateManager.INSTANCE;

                // Cancellation wins over the outcome, so even a finished download is reported as
                // cancelled.
                if (UpdateManager.cancelled) {
                    UpdateManager.setUpdateState(CancelledState.INSTANCE);
                } else {
                    // A non-Failure result must be the downloaded File, which becomes the ready
                    // state; a Failure skips this and is handled by the error branch below.
                    if (!(result instanceof Failure)) {
                        File apkFile = (File) result;
                        UpdateManager.setUpdateState(new ReadyState(apkFile));
                    }

                    Throwable thr = ResultUtils.exceptionOrNull(result);
                    if (thr != null) {
                        UpdateManager.logUpdate("download failed: " + thr);
                        ctx.getClass();

                        String errStr = UpdateManager.errorMessage(ctx, thr);
                        UpdateManager.setUpdateState(new ErrorState(errStr));
                    }
                }
                return;
            }


            case 4: {
                Context context = (Context) this.first;
                Task callback = (Task) this.second;

                // The notice is shown at most once, because the flag is cleared before anything
                // else and a failure while posting won't bring it back.
                if (UpdateManager.showUpdatedNotice) {
                    UpdateManager.showUpdatedNotice = false;
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

                    // The channel is created only when it doesn't exist yet.
                    if (notificationManager.getNotificationChannel("updated") == null) {
                        String channelText = context.getString(R.string.update_channel);
                        NotificationChannel channel = new NotificationChannel("updated", channelText, 4);
                        channel.setShowBadge(false);
                        notificationManager.createNotificationChannel(channel);
                    }

                    Intent contentIntent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pi = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationBuilder builder = new NotificationBuilder(context, "updated");

                    builder.notification.icon = R.drawable.ic_stat_session;

                    String title = context.getString(R.string.update_done_title, "0.24");
                    // Title and text pass through limitLength before being stored on the builder.
                    builder.contentTitle = NotificationBuilder.limitLength(title);

                    String text = context.getString(R.string.update_done_text);
                    builder.contentText = NotificationBuilder.limitLength(text);

                    builder.contentIntent = pi;
                    builder.setFlag(16);
                    builder.timeout = 600000;
                    Notification notification = builder.build();
                    notification.getClass();

                    // Posting failures are swallowed so the callback below still runs.
                    try {
                        NotificationPoster poster = new NotificationPoster(context);
                        poster.post(notification);
                    } catch (Throwable error) {
                    }
                }

                // Runs whether or not a notice was shown.
                callback.invoke();
                return;
            }


            case 5: {
                DispatchingCallback dispatcher = (DispatchingCallback) this.first;
                CallbackRequest request = (CallbackRequest) this.second;

                // The request is not handled on this thread; it is handed to the dispatcher's
                // executor as a CallbackAction.
                dispatcher.executor.execute(new CallbackAction(request, dispatcher));
                return;
            }

            case 6: {
                DoubleMessage update = (DoubleMessage) this.first;
                FileCopyTask2 transfer = (FileCopyTask2) this.second;
                double progress = update.progress;
                MutableState peak = transfer.peak;
                // Keeps a running maximum in which peak only rises: updates of 3.0, 5.0 and
                // 4.0 leave it at 5.0.
                if (progress > ((Number) peak.getValue()).doubleValue()) {
                    peak.setValue(progress);
                }
                return;
            }

            case 7: {
                DownloadFileWriter writer = (DownloadFileWriter) this.first;
                FileMessage event = (FileMessage) this.second;
                FileCopyTask2 transfer = writer.session;
                // The event must be the download's start message, and its byte count becomes the
                // transfer's total size.
                long byteCount = ((TimeMessage) event).totalBytes;
                transfer.totalSize.setLongValue(byteCount);
                return;
            }

            case 8: {
                StateObserver receiver = (StateObserver) this.first;
                List list = (List) this.second;
                receiver.invoke(list);
                return;
            }
            case 9: {
                DiscoveryManager manager = (DiscoveryManager) this.first;
                Object sharedFlowCollector = this.second;
                // Clears the active collector only if it is still the one this task was made for,
                // so a newer collector set in the meantime stays.
                if (manager.activeCollector == sharedFlowCollector) {
                    manager.activeCollector = null;
                }
                return;
            }
            case 10: {
                Context context = (Context) this.first;
                List recentHosts = (List) this.second;

                // Any throwable in the shortcut work ends it silently, and shortcuts already set
                // before the failure stay set.
                try {
                    context.getClass();
                    int maxCountPerActivity = context.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
                    // Dynamic shortcuts cover only the first hosts: the platform limit is clamped
                    // to 1..4, so a limit of 5 gives 4 shortcuts and a limit of 0 still gives 1.
                    Iterable firstHosts = CollectionsKt.take(recentHosts, RangesKt.coerceIn(maxCountPerActivity, 1, 4));
                    int count = CollectionsKt.collectionSizeOrDefault(firstHosts, 10);
                    ArrayList shortcuts = new ArrayList<>(count);
                    Iterator iterator = firstHosts.iterator();
                    int index = 0;

                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int iteration = index + 1;
                        // Guards the running index against wrapping negative before it is used as
                        // a rank.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Each shortcut gets its list position as rank, so shortcut order follows
                        // the host list.
                        shortcuts.add(HostShortcuts.shortcutFor(context, (SavedHost) next, index));
                        index = iteration;
                    }

                    context.getSystemService(ShortcutManager.class).setDynamicShortcuts(shortcuts);
                    int recentCount = CollectionsKt.collectionSizeOrDefault(recentHosts, 10);
                    ArrayList pinned = new ArrayList<>(recentCount);
                    Iterator hostIterator = recentHosts.listIterator(0);

                    // Every recent host, not just the first few, is rebuilt with rank 0 and passed
                    // to updateShortcuts.
                    while (hostIterator.hasNext()) {
                        pinned.add(HostShortcuts.shortcutFor(context, (SavedHost) hostIterator.next(), 0));
                    }

                    context.getSystemService(ShortcutManager.class).updateShortcuts(pinned);
                    return;
                } catch (Throwable ignored) {
                }

                return;
            }
            case 11: {
                MediaCodecDecoder mediaCodecDecoder = (MediaCodecDecoder) this.first;
                PendingFrame pic = (PendingFrame) this.second;

                // A closed or failed decoder drops every picture.
                if (mediaCodecDecoder.stopping) {
                    return;
                }

                if (mediaCodecDecoder.released) {
                    return;
                }

                // awaitingKeyFrame is true while the decoder waits for a key picture, either before
                // the codec exists or after a lag reset; non-key pictures are dropped until one
                // arrives.
                if (mediaCodecDecoder.awaitingKeyFrame) {
                    EncodedPacket packet = pic.frame;
                    if (!packet.keyFrame) {
                        return;
                    }

                    setup:
                    {
                        // The codec is created lazily from the first key picture that carries both
                        // parameter sets.
                        if (mediaCodecDecoder.codec == null) {
                            Set highProfileIdcs = H264SpsUtils.highProfileIdcs;
                            byte[] keyData = packet.data;
                            keyData.getClass();

                            List nalUnits = H264SpsUtils.findNalUnits(keyData);

                            // first SPS (type 7) and PPS (type 8) units of the key picture
                            byte[] spsUnit = null;
                            byte[] ppsUnit = null;

                            for (Object item : nalUnits) {
                                Pair nalUnit = (Pair) item;
                                int start = ((Number) nalUnit.getFirst()).intValue();
                                int end = ((Number) nalUnit.getSecond()).intValue() + start;
                                // The low five bits of each unit's first byte are its H.264 NAL
                                // unit type.
                                int nalType = keyData[start] & 31;

                                switch (nalType) {
                                    case 7:
                                        if (spsUnit == null) {
                                            spsUnit = ArraysKt.copyOfRange(keyData, start, end);
                                        }
                                        break;
                                    case 8:
                                        if (ppsUnit == null) {
                                            ppsUnit = ArraysKt.copyOfRange(keyData, start, end);
                                        }
                                }
                            }

                            Pair paramSets;

                            if (spsUnit != null && ppsUnit != null) {
                                paramSets = new Pair(spsUnit, ppsUnit);
                            } else {
                                paramSets = null;
                            }

                            // Without both parameter sets the picture is dropped and awaitingKeyFrame
                            // stays true, so the next key picture tries again.
                            if (paramSets == null) {
                                mediaCodecDecoder.logger.log("mediacodec: key picture without SPS/PPS, waiting");
                                return;
                            }

                            MediaCodecInfo codecInfo = (MediaCodecInfo) CodecProbe.avcDecoder.getValue();
                            // With no hardware H.264 decoder, the decoder is released with an
                            // error and no other decoder is tried.
                            if (codecInfo == null) {
                                mediaCodecDecoder.releaseWithError("no hardware H.264 decoder");
                                return;
                            }

                            Integer maxFrameBuffering;
                            // maxFrameBuffering holds null for decoders that support low latency and 1
                            // otherwise; the value goes to rewriteSps and is reported in the log
                            // as max_dec_frame_buffering.
                            if (DecoderSelector.supportsLowLatency(codecInfo)) {
                                maxFrameBuffering = null;
                            } else {
                                maxFrameBuffering = 1;
                            }
                            mediaCodecDecoder.maxFrameBuffering = maxFrameBuffering;

                            Set sameProfileIdcs = H264SpsUtils.highProfileIdcs;
                            byte[] sps = H264SpsUtils.rewriteSps((byte[]) paramSets.getFirst(), maxFrameBuffering);

                            // When rewriteSps returns null, the original SPS is used unchanged.
                            if (sps == null) {
                                sps = (byte[]) paramSets.getFirst();
                            }

                            byte[] pps = (byte[]) paramSets.getSecond();
                            sps.getClass();
                            // Picture size is read from the SPS description, so "coded 1920x1080"
                            // gives width 1920 and height 1080.
                            Pattern sizePattern = Pattern.compile("coded (\\d+)x(\\d+)");
                            sizePattern.getClass();
                            String spsText = H264SpsUtils.describeSps(sps);
                            Matcher matcher = sizePattern.matcher(spsText);
                            matcher.getClass();

                            MatchResult match = new Regex(sizePattern).find(spsText, 0);

                            Pair size;

                            if (match != null) {
                                String widthText = (String) match.getGroupValues().get(1);
                                String heightText = (String) match.getGroupValues().get(2);
                                size = new Pair(Integer.parseInt(widthText), Integer.parseInt(heightText));
                            } else {
                                size = null;
                            }

                            // Without a match the pool's size is used, with height divided by the
                            // layer count (at least 1): height 2160 with 2 layers gives 1080.
                            if (size == null) {
                                Integer poolWidth = mediaCodecDecoder.bufferPool.width;
                                int poolHeight = mediaCodecDecoder.bufferPool.height;

                                size = new Pair(poolWidth, poolHeight / Math.max(1, mediaCodecDecoder.bufferPool.capacity));
                            }

                            int width = ((Number) size.getFirst()).intValue();
                            int height = ((Number) size.getSecond()).intValue();

                            String codecName;

                            codecName = codecInfo.getName();
                            codecName.getClass();

                            Exception lastError = null;

                            // try with the extra format keys first, then without them
                            for (Boolean extraKeys : (List<Boolean>) CollectionsKt.listOf(new Boolean[]{Boolean.TRUE, Boolean.FALSE})) {
                                boolean withExtraKeys = extraKeys;
                                MediaCodec codec = null;

                                // Each attempt creates a fresh codec by name, sets the callback on
                                // the decoder's handler, then configures and starts it; success
                                // stores the codec and its name.
                                try {
                                    codec = MediaCodec.createByCodecName(codecName);
                                    codec.setCallback(mediaCodecDecoder.callback, mediaCodecDecoder.handler);
                                    codec.configure(MediaCodecDecoder.createFormat(width, height, sps, pps, codecInfo, withExtraKeys), null, null, 0);

                                    codec.start();

                                    mediaCodecDecoder.codec = codec;
                                    mediaCodecDecoder.decoderName = "MediaCodec \u00b7 " + codecName;

                                    Logger logger = mediaCodecDecoder.logger;
                                    Number maxBuffering;
                                    String message = "mediacodec: " + codecName + " configured " + width + "x" + height + (withExtraKeys ? "" : " (without extra keys)") + " \u00b7 " + H264SpsUtils.describeSps(sps) + ((maxBuffering = mediaCodecDecoder.maxFrameBuffering) != null ? " \u00b7 max_dec_frame_buffering=" + maxBuffering.intValue() : "");
                                    logger.log(message);

                                    // Leaving the labelled block skips both the second attempt and
                                    // the error release after the loop.
                                    break setup;
                                } catch (Exception e) {
                                    lastError = e;
                                }

                                // A partly set-up codec from a failed attempt is released before
                                // the next try, and errors from release are ignored.
                                if (codec != null) {
                                    try {
                                        codec.release();
                                    } catch (Throwable ignored) {
                                    }
                                }

                                mediaCodecDecoder.logger.log("mediacodec: configure " + codecName + " " + (withExtraKeys ? "with" : "without") + " extra keys failed: " + lastError);
                            }

                            // Reached only when both attempts failed; the last exception goes into
                            // the error text.
                            codecName = "configure " + codecName + ": " + lastError;
                            mediaCodecDecoder.releaseWithError(codecName);
                            return;
                        }
                    }

                    // Setup succeeded or a codec already existed, so input resumes with this key
                    // picture.
                    mediaCodecDecoder.awaitingKeyFrame = false;
                }

                PendingFrame oldest = (PendingFrame) mediaCodecDecoder.inputBufferQueue.firstOrNull();

                // when the queue lags too far behind, drop it all and wait for the next key picture
                if (oldest != null && pic.receivedAt - oldest.receivedAt > 600000000L) {
                    ArrayDeque queue = mediaCodecDecoder.inputBufferQueue;
                    // The count includes the current picture, which is dropped too: 5 queued
                    // pictures report 6.
                    int dropped = queue.size() + 1;
                    queue.clear();

                    // overloadCount counts overloads; awaitingKeyFrame is set so only a
                    // key picture restarts input.
                    ++mediaCodecDecoder.overloadCount;
                    mediaCodecDecoder.awaitingKeyFrame = true;
                    mediaCodecDecoder.pendingInputCount = 0;

                    Logger logger = mediaCodecDecoder.logger;

                    String message = "mediacodec: fell behind, dropped " + dropped + " pictures (overload #" + mediaCodecDecoder.overloadCount + ")";

                    logger.log(message);

                    // Notifies frameSink once the reset is done.
                    mediaCodecDecoder.frameSink.invoke();
                } else {
                    mediaCodecDecoder.inputBufferQueue.addLast(pic);
                    // pendingInputCount mirrors the queue size before feedInputBuffers hands
                    // queued pictures to the codec.
                    mediaCodecDecoder.pendingInputCount = mediaCodecDecoder.inputBufferQueue.size();
                    mediaCodecDecoder.feedInputBuffers();
                }

                return;
            }
            case 12: {
                VncClient client = (VncClient) this.first;

                MediaSession session = (MediaSession) this.second;

                // The pending flag is cleared first, so a later lag can schedule a new re-offer
                // even when this one does nothing.
                client.reofferPending = false;

                // Acts only if the decoder that reported the lag is still active and the monitor
                // isn't closed; stale reports are ignored.
                if (session == client.hpSession && !client.closed) {
                    client.config.logger.log("hp: decoder fell behind, re-offering for a key picture");
                    client.requestKeyFrame();
                }
                return;
            }
            case 13: {
                VncClient client = (VncClient) this.first;

                TlsSocket socket = (TlsSocket) this.second;
                long idleMillis;

                // The watchdog judges only the connection it was scheduled for, and only once,
                // since declaredDead stops repeated reports.
                if (!client.closed && !client.declaredDead && client.stream == socket) {
                    idleMillis = Clocks.nowMillis() - socket.lastReadTime;
                    // More than 15000 ms since the last read, for example 15001 ms, marks the
                    // connection dead and closes the socket.
                    if (idleMillis > 15000L) {
                        client.declaredDead = true;
                        String rep = "nothing from the server for " + idleMillis + " ms: connection presumed dead";
                        client.config.logger.log(rep);
                        socket.close();
                    }
                }
                return;
            }
            case 14: {
                Task task = (Task) this.first;
                VncClient client = (VncClient) this.second;
                try {
                    // Failures of the wrapped task are logged to the host log instead of reaching
                    // the executing thread.
                    task.invoke();
                } catch (Throwable err) {
                    String message = "hp task failed: " + err;
                    client.config.logger.log(message);
                }

                return;
            }

            case 15: {
                SessionController thisController = (SessionController) this.first;

                Object passedParam = this.second;

                VirtualDisplayRequest request = (VirtualDisplayRequest) passedParam;
                byte scale = request.scale;
                // The notice shows the scaled size: width 1280, height 720 and scale 2 give 2560
                // by 1440.
                Object[] formatArgs = new Object[] { request.width * scale, request.height * scale };
                thisController.showNotice(thisController.getFormattedString(R.string.session_hw_decoder_too_slow, formatArgs));
                return;
            }
            case 16: {
                final Pair newAddress = (Pair) this.first;
                SessionController controller = (SessionController) this.second;
                Object address = newAddress.getFirst();
                Object port = newAddress.getSecond();

                SavedHost oldHost = controller.config;

                Object oldAddress = oldHost.address;

                // Nothing happens when both address and port already match the current config.
                if (!(Equality.areEqual(address, oldAddress) && ((Number) port).intValue() == oldHost.port)) {
                    HostStore store = KeyCodes.appOf(controller.activity).getHosts();
                    ListIterator iterator = store.hosts.listIterator();

                    Object found;
                    // Linear search of the saved hosts by id that leaves null when no host
                    // matches.
                    for (;;) {
                        if (iterator.hasNext()) {
                            found = iterator.next();
                            if (!Equality.areEqual(((SavedHost) found).id, oldHost.id)) {
                                continue;
                            }
                        } else {
                            found = null;
                        }

                        break;
                    }

                    SavedHost host;

                    if ((host = (SavedHost) found) != null) {
                        // Only address and port are replaced in the copy; if the host is no longer
                        // in the store, nothing is updated or logged.
                        store.update(SavedHost.copy(host, null, (String) address, ((Number) port).intValue(), null, null, false, null, 0, null, null, null, 8179), null);
                        SessionController.log("address of " + oldHost.name + " is now " + address + ":" + port);
                    }
                }
                return;
            }
            case 17: {
                Context context = (Context) this.first;
                Throwable error = (Throwable) this.second;
                String message = error.getMessage();
                // Uses the message, falling back to toString when there is none.
                if (message == null) message = error.toString();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                return;
            }



            default: {
                PendingRegistration registration = (PendingRegistration) this.first;
                RegistrationTarget target = (RegistrationTarget) this.second;

                // A registration cancelled before this runs is never attached to the target.
                if (!registration.cancelled) {
                    registration.target = target;
                    target.register(registration);
                }
                return;
            }
        }
    }
}
