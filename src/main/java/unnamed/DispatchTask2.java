/*
 * Runs one of several unrelated jobs chosen by the kind byte, casting first and second to the
 * types that job expects. Kinds 0 to 4 go through the switch and return, kinds 5 to 11 are tested
 * one by one after it, and any other kind falls through to the final attach step. Kind 6 is the
 * longest path: it takes a pending input for a MediaCodecDecoder, drops non-key pictures while the
 * decoder waits for a restart, and builds the codec lazily from the first key picture that carries
 * both SPS and PPS. It then queues the input, unless the queue has fallen too far behind, in which
 * case the whole queue is dropped.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run; a value outside 0 to 11 is not rejected but reaches the attach
     * step at the end.
     */
    public final byte kind;
    /**
     * first and second are untyped, so each branch casts them; pairing a kind with the wrong
     * objects throws ClassCastException when the task runs.
     */
    public final Object first;
    public final Object second;

    public DispatchTask2(Object o1, Object o2, byte kind) {
        this.kind = kind;
        this.first = o1;
        this.second = o2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SparseUpdater.apply((SparseEntry) first, (LongSparseArray) second);
                return;
            case 1: {
                ComponentActivity component = (ComponentActivity) first;
                Owner target = (Owner) second;

                // Wraps the owner and the component in an OwnerCallback and hands it to
                // component.b.
                component.b.a(new OwnerCallback(target, component));
                return;
            }
            case 2: {
                ProgressEvent event = (ProgressEvent) first;
                FileCopyTask2 context = (FileCopyTask2) second;
                double observed = event.value;

                OptionSetting peakProgress = context.peak;
                double currentPeak = ((Number) peakProgress.getValue()).doubleValue();
                // Only raises the stored peak, so it never moves backwards: with a peak of 0.4, an
                // event of 0.3 leaves it at 0.4 and a later 0.7 sets it to 0.7.
                if (observed > currentPeak) {
                    peakProgress.setValue(observed);
                    return;
                }
                return;
            }
            case 3: {
                FileCopyTask2 task = (FileCopyTask2) first;
                ArrayList<FileItem> items = (ArrayList<FileItem>) second;

                String title;
                // Both branches read items.get(0), so the list must hold at least one item or this
                // throws IndexOutOfBoundsException; one item gives its bare name as the title,
                // more give the first name followed by the count.
                if (items.size() == 1) {
                    title = items.get(0).name;
                } else {
                    StringBuilder builder = new StringBuilder(items.get(0).name);
                    builder.append(" 等 ")
                            .append(items.size())
                            .append(" 个文件");
                    title = builder.toString();
                }
                task.title.setValue(title);

                // Sums the item sizes in a long, so items of 100 and 250 bytes pass 350 to
                // totalSize.h.
                long totalBytes = 0;
                for (FileItem item : items) {
                    totalBytes += item.size;
                }
                task.totalSize.h(totalBytes);
                return;
            }
            case 4: {
                FileCopyListener listener = (FileCopyListener) first;
                CopyEvent event = (CopyEvent) second;
                FileCopyTask2 task = listener.task;
                // The event is cast to SizeEvent, so only that subtype may be posted with kind 4.
                long totalBytes = ((SizeEvent) event).totalBytes;
                task.totalSize.h(totalBytes);
                return;
            }
        }
        // Reached only for kinds the switch did not handle, because every switch case returns.
        if (kind == 5) {
            FileSource source = (FileSource) first;
            List rows = (List) second;
            source.update(rows);
            return;
        }
        if (kind == 6) {
            MediaCodecDecoder decoder = (MediaCodecDecoder) first;
            PendingInput pending = (PendingInput) second;

            // A released decoder ignores any input still posted to it.
            if (decoder.released) {
                return;
            }
            // accepting is set after a drop further down and cleared once a codec exists, so while
            // it is true only key pictures are let through.
            if (decoder.accepting) {
                // While waiting for a restart only key pictures are taken.
                if (!pending.packet.keyFrame) {
                    return;
                }
                // The codec is created only once; on later restarts it already exists and this
                // block is skipped.
                if (decoder.codec == null) {
                    byte[] data = pending.packet.data;
                    ArrayList nalUnits = H264SpsUtils.findNalUnits(data);
                    byte[] spsUnit = null;
                    byte[] ppsUnit = null;
                    int count = nalUnits.size();
                    for (int index = 0; index < count; index++) {
                        Pair unit = (Pair) nalUnits.get(index);
                        int start = ((Number) unit.first).intValue();
                        int length = ((Number) unit.second).intValue();
                        // NAL unit type 7 is an SPS, type 8 a PPS; the first of each is used
                        int nalType = data[start] & 0x1f;
                        if (nalType != 7) {
                            if (nalType == 8 && ppsUnit == null) {
                                // copyOfRange takes an end index, hence start plus length; later
                                // SPS or PPS units in the same picture are ignored.
                                ppsUnit = ArrayHelpers.copyOfRange(data, start, length + start);
                            }
                            continue;
                        }
                        if (spsUnit == null) {
                            spsUnit = ArrayHelpers.copyOfRange(data, start, length + start);
                        }
                    }
                    Pair<byte[], byte[]> parameterSets;
                    // Both parameter sets are needed to configure the codec; if either is missing
                    // the picture is dropped and accepting stays true, so the next key picture is
                    // tried.
                    if (spsUnit != null && ppsUnit != null) {
                        parameterSets = new Pair<byte[], byte[]>(spsUnit, ppsUnit);
                    } else {
                        parameterSets = null;
                    }
                    if (parameterSets == null) {
                        decoder.logger.info("mediacodec: key picture without SPS/PPS, waiting");
                        return;
                    }
                    // With no hardware H.264 codec available the decoder is failed and nothing is
                    // queued.
                    MediaCodecInfo codecInfo = (MediaCodecInfo) CodecCapabilities.hardwareH264.getValue();
                    if (codecInfo == null) {
                        decoder.fail("no hardware H.264 decoder");
                        return;
                    }
                    boolean software = CodecCapabilities.isSoftware(codecInfo);
                    // Hardware codecs get cipherKey 1 and software codecs get null; the value goes
                    // to rewriteSps and, when set, into the log line as max_dec_frame_buffering.
                    decoder.cipherKey = software ? null : Integer.valueOf(1);
                    byte[] components = H264SpsUtils.rewriteSps(
                            (byte[]) parameterSets.first,
                            decoder.cipherKey
                    );
                    // When rewriteSps returns null the SPS from the picture is used unchanged.
                    byte[] sps = components != null ? components : (byte[]) parameterSets.first;
                    byte[] pps = (byte[]) parameterSets.second;

                    // Reads the coded size from the text describeSps produces; for example a
                    // description containing "coded 1920x1088" yields width 1920 and height 1088.
                    Pattern pattern = Pattern.compile("coded (\\d+)x(\\d+)");
                    String description = H264SpsUtils.describeSps(sps);
                    Matcher matcher = pattern.matcher(description);
                    ResultHolder match = RegexHelpers.findNext(matcher, 0, description);
                    Pair<Integer, Integer> codedDimensions;
                    if (match != null) {
                        Integer codedWidth = Integer.parseInt((String) ((GroupValuesList) match.groupValues()).get(1));
                        Integer codedHeight = Integer.parseInt((String) ((GroupValuesList) match.groupValues()).get(2));
                        codedDimensions = new Pair<Integer, Integer>(codedWidth, codedHeight);
                    } else {
                        codedDimensions = null;
                    }
                    // If the description has no size, the format's width is used and its height is
                    // divided by its row count, with a minimum divisor of 1: height 2160 with 2
                    // rows gives 1080, and 0 rows gives 2160.
                    if (codedDimensions == null) {
                        Integer fallbackWidth = decoder.format.width;
                        Integer fallbackHeight = decoder.format.height / Math.max(1, decoder.format.rows);
                        codedDimensions = new Pair<Integer, Integer>(fallbackWidth, fallbackHeight);
                    }
                    int width = ((Number) codedDimensions.first).intValue();
                    int height = ((Number) codedDimensions.second).intValue();

                    String codecName = codecInfo.getName();
                    Exception caught = null;
                    boolean configured = false;
                    // Makes at most two attempts, first with the extra format keys and then
                    // without them; the first one that starts breaks out of the loop.
                    for (boolean useExtras : (List<Boolean>) ArrayFactory.asList(new Boolean[]{ true, false })) {
                        MediaCodec codec = null;
                        try {
                            codec = MediaCodec.createByCodecName(codecName);
                            // setCallback is called before configure, as MediaCodec requires for
                            // asynchronous mode.
                            codec.setCallback(decoder.codecCallback, decoder.handler);
                            android.media.MediaFormat format = MediaCodecDecoder.createFormat(
                                    width,
                                    height,
                                    sps,
                                    pps,
                                    codecInfo,
                                    useExtras
                            );
                            codec.configure(format, null, null, 0);
                            codec.start();
                            decoder.codec = codec;
                            decoder.decoderName = "MediaCodec 硬件解码（" + codecName + "）";

                            DebugLogger logger = decoder.logger;
                            StringBuilder message = new StringBuilder();
                            message.append("mediacodec: ")
                                    .append(codecName)
                                    .append(" configured ")
                                    .append(width)
                                    .append('x')
                                    .append(height)
                                    .append(useExtras ? "" : " (without extra keys)")
                                    .append(" · ")
                                    .append(H264SpsUtils.describeSps(sps));
                            Integer cipherKey = decoder.cipherKey;
                            if (cipherKey != null) {
                                int value = cipherKey.intValue();
                                message.append(" · max_dec_frame_buffering=")
                                        .append(value);
                            }
                            logger.info(message.toString());
                            configured = true;
                            break;
                        } catch (Exception configError) {
                            caught = configError;
                            // A codec that failed to configure or start is released, and any error
                            // from release is swallowed so the second attempt still runs.
                            if (codec != null) {
                                try {
                                    codec.release();
                                } catch (Throwable ignored) {
                                }
                            }
                            decoder.logger.info(ObjectUtil.concatToBuilder("mediacodec: configure ", codecName, " ",
                                    useExtras ? "with" : "without", " extra keys failed: ").append(configError)
                                    .toString());
                        }
                    }
                    // When both attempts fail, caught holds the exception from the last attempt
                    // and it becomes the failure message.
                    if (!configured) {
                        decoder.fail("configure " + codecName + ": " + caught);
                        return;
                    }
                }
                // From here the decoder takes every picture again, including pictures that follow
                // a restart after a drop.
                decoder.accepting = false;
            }
            PendingInput oldest = (PendingInput) decoder.pendingInputs.peek();
            // If the new input's timestamp is more than 600000000 units past the oldest queued
            // one, the queue is dropped: an oldest of 1000000000 and a new input of 1700000000
            // differ by 700000000, which triggers it.
            if (oldest != null && pending.timestamp - oldest.timestamp > 600000000L) {
                TaskQueue queue = decoder.pendingInputs;
                int discarded = queue.g + 1;
                queue.clear();
                decoder.skippedFrames++;
                // After the drop, only the next key picture can restart decoding, through the
                // accepting check above.
                decoder.accepting = true;
                decoder.queuedInputs = 0;
                decoder.logger.info(ObjectUtil.concatIntPairWithSuffix("mediacodec: fell behind, dropped ", discarded, " pictures (overload #", decoder.skippedFrames, ")"));
                decoder.outputCallback.run();
                // The incoming input is discarded together with the queue, not queued.
                return;
            }
            // Inputs are appended in arrival order, and feedInputBuffers is called right away so
            // that free codec buffers can take them.
            decoder.pendingInputs.addLast(pending);
            decoder.queuedInputs = decoder.pendingInputs.g;
            decoder.feedInputBuffers();
            return;
        }
        if (kind == 7) {
            VncClient client = (VncClient) first;
            MediaSession requested = (MediaSession) second;

            // The flag is cleared before the checks, so a later re-offer can be scheduled even
            // when this one turns out to be stale.
            client.reofferScheduled = false;
            // Re-offers only if the session that asked is still the current hp session and the
            // client is not closing.
            if (requested == client.hpSession && !client.closing) {
                client.config.logger.info("hp: decoder fell behind, re-offering for a key picture");
                client.sendOffer();
                return;
            }
            return;
        }
        if (kind == 8) {
            VncClient client = (VncClient) first;
            SecureConnection requested = (SecureConnection) second;

            // The check is abandoned if the client is shutting down, was already marked closed, or
            // has replaced this stream with a newer one.
            if (client.closing || client.closedFlag || client.stream != requested) {
                return;
            }
            long staleMillis = System.currentTimeMillis() - requested.lastReadTime;
            // For example, a last read 16000 ms ago exceeds the 15000 ms limit, so the client is
            // marked closed and the stream is closed.
            if (staleMillis > 15000L) {
                client.closedFlag = true;
                String reason = "nothing from the server for " + staleMillis + " ms: connection presumed dead";
                client.config.logger.info(reason);
                requested.close();
                return;
            }
            return;
        }
        if (kind == 9) {
            FrameListener task = (FrameListener) first;
            VncClient owner = (VncClient) second;
            // Catching every Throwable keeps a failing task from escaping run; the failure is only
            // logged.
            try {
                task.run();
            } catch (Throwable failure) {
                owner.config.logger.info("hp task failed: " + failure);
            }
            return;
        }
        if (kind == 10) {
            MirrorSession session = (MirrorSession) first;
            DisplaySize original = (DisplaySize) second;

            // The hint shows the scaled size, so a 1280 by 720 display at scale 2 is reported as
            // 2560 by 1440.
            session.showHint(ObjectUtil.concatIntPairWithSuffix(
                    "这台设备的硬件解码跟不上 ",
                    original.width * original.scale,
                    "×",
                    original.height * original.scale,
                    "、60 帧，已改用「流畅」画面"
            ));
            return;
        }
        if (kind == 11) {
            Pair<String, Integer> endpoint = (Pair<String, Integer>) first;
            MirrorSession owner = (MirrorSession) second;

            String address = endpoint.first;
            Integer port = endpoint.second;
            Host before = owner.machineProfile;
            // Nothing is saved when both the address and the port match the session's current
            // profile.
            boolean changed = !Intrinsics.areEqual(address, before.address) || port.intValue() != before.port;
            if (!changed) {
                return;
            }
            JallaTiaApp app = AppUtils.getJallaTiaApp(owner.activity);
            HostStore hostStore = app.hostStore();
            Host current = null;
            List<Host> hosts = (List<Host>) hostStore.hosts;
            // Looks up the stored host by the profile's id; if no stored host matches, the change
            // is not saved.
            for (Host host : hosts) {
                if (Intrinsics.areEqual(host.id, before.id)) {
                    current = host;
                    break;
                }
            }
            if (current == null) {
                return;
            }
            // The copy is made from the stored host, not from machineProfile, so only address and
            // port change relative to what the store holds.
            hostStore.update(
                    Host.copy(
                            current,
                            null,
                            address,
                            port,
                            null,
                            null,
                            false,
                            null,
                            0,
                            null,
                            null,
                            null,
                            8179
                    ),
                    null
            );
            MirrorSession.log("address of " + before.name + " is now " + address + ':' + port);
            return;
        }
        // Any kind not matched above lands here: when attaching.g is false, attaching.h is set to
        // target before target.attach is called.
        fc2 attaching = (fc2) first;
        CompositionParent target = (CompositionParent) second;
        if (!attaching.g) {
            attaching.h = target;
            target.attach(attaching);
        }
    }
}
