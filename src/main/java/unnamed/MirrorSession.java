/*
 * Runs one remote-screen session to a Mac. connect() tears down the previous client, resets state,
 * shows progress and starts a route-finding thread tagged with the current connectionGeneration.
 * connect2() then builds a ViewerConfig and runs a VncClient on its own daemon thread. The client
 * reports back through updateCursor, onSurfaceSize and handleEvent; handleEvent hops to the main
 * looper through postTask. Outgoing input goes through sendKeyEvents, through the text queue
 * handled by drainPendingText and syncTypedText, through syncClipboard, and through
 * inputController for file uploads. close() and shutdown() both bump the generation and stop the
 * client, but only close() resets input helpers and releases releaseSink.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaCodecInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;

import app.jallatia.session.SessionActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

// ===== VNC 投屏会话 =====
// 连接 Mac、收画面、转发输入与剪贴板；握手、输入、文件搬运等交给各个 helper，这里只留会话骨架与协调。
public final class MirrorSession {

    public static final List<Integer> SIZE_STEPS = ArrayFactory.listOf(new Integer[]{1, 2, 4, 8, 15});

    public final SessionActivity activity;

    public final Host machineProfile;

    public final String machineId;

    public final RemoteScreenView surfaceView;

    public final ViewportState renderer;

    public final VideoRenderer overlayRenderer;

    public final BufferPool frameBuffer;

    public final ReleaseSink releaseSink;

    public final TextEditSession hostBridge;

    public final UiState uiState = new UiState();

    public final SettingsStore sessionSettings;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final AacAudioPlayer throttle;

    public final HostRunnable clarityRunnable;

    /**
     * Current protocol client. It is null before connect2 and after connect, close or shutdown,
     * and most methods below return early while it is null.
     */
    public VncClient rfbClient;

    public long statsStartNanos;

    public long lastFrameTime;

    public int drawnFrameCount;

    public int videoFrameCount;

    /**
     * Rendering rate read by buildStatsText. The three video-side rates below are shown there
     * divided by the buffer pool size.
     */
    public float drawnFps;

    public float videoFps;

    public float macSentFps;

    public float decodedFps;

    public String targetHost;

    public long bytesReceived;

    public long frameDrops;

    /**
     * buildStatsText shows this in decimal units: at least 1,000,000 as MB, at least 1,000 as KB,
     * otherwise B.
     */
    public float bytesPerSecond;

    public final ClipboardManager clipboard;

    /**
     * When true, connect2 and applySettings keep audio playback off whatever the audio setting
     * says.
     */
    public boolean viewOnly;

    public boolean keyboardGrabbed;

    /**
     * Starts as TRUE_COLOR and is replaced on every connect2 by chooseColorMode. buildStatsText
     * labels TRUE_COLOR as full colour and any other format as data-saving.
     */
    public PixelFormat colorMode;

    /**
     * Local screen size read by computeFrameSize. A width of zero or less makes it return null, so
     * no remote display size is requested.
     */
    public int screenWidth;

    public int screenHeight;

    public DecodeStats decodeStats;

    public volatile int cursorVersion;

    public long lastActivityTime;

    /**
     * Description timestamp of the last clip handled. syncClipboard ignores a clip carrying the
     * same timestamp, and setClipboard records the timestamp of clips it writes so they are not
     * sent back to the Mac.
     */
    public long clipboardTimestamp;

    /**
     * While true, sendFiles queues files instead of refusing them, and connect logs an attempt
     * line instead of reopening the log file.
     */
    public boolean reconnecting;

    /**
     * Above zero, connectingMessage includes this number in the progress text.
     */
    public int reconnectAttempt;

    public boolean startupCheckPending;

    public long fileCopyDeadline;

    /**
     * Last text pushed to the Mac's clipboard, by either syncClipboard or drainPendingText.
     * syncClipboard will not send the same text again.
     */
    public String lastClipboardText;

    public final FileCopyManager inputController;

    /**
     * Armed for 3000 ms by requestFinderSelection. Any earlier copy is removed first, so only one
     * is ever pending.
     */
    public final HostRunnable fileCopyTimeout;

    public String routeLabel;

    /**
     * Text sent to the Mac's clipboard whose echo is still awaited before the paste keys go out.
     * While non-null, drainPendingText sends nothing. syncTypedText sets it to a non-null empty
     * value during the 150 ms follow-up after a paste.
     */
    public String pendingPasteText;

    public boolean pasteSubmitAfter;

    /**
     * Starts at DOWNLOADS. remoteFolderPath appends its subpath to the upload target.
     */
    public final OptionSetting remoteFolder;

    /**
     * Files collected by sendFiles while a reconnect is in progress.
     */
    public final ArrayList queuedFiles;

    public ArrayList finderPaths;

    public final HostRunnable connectTimeout;

    /**
     * Cleared together with removing connectTimeout in both connect and close.
     */
    public boolean connectTimeoutPending;

    public final ConnectivityManager connectivity;

    public final ConnectivityCallback networkCallback;

    /**
     * True only if the constructor's registration threw nothing. Both teardown paths unregister
     * only when it is set, then clear it.
     */
    public boolean networkCallbackRegistered;

    /**
     * Incremented by connect, close and shutdown. connect hands the new value to ConnectTask, and
     * isCurrentAttempt compares a captured value against it, so work from a superseded attempt can
     * be detected.
     */
    public volatile int connectionGeneration;

    public long lastNanos;

    public final KeyboardMapper keyRemapper;

    public final HostRunnable stallChecker;

    public final TouchGestureHandler clipboardSync;

    public final RemoteControl textSender;

    public final boolean isTablet;

    public long lastClipboardPoll;

    public final HostRunnable reconnectRunnable;

    /**
     * syncClipboard skips local text equal to this value.
     */
    public String lastSentClipboard;

    public boolean screenLocked;

    public List selectedPaths;

    public SshSession sshSession;

    /**
     * Written by updateCursor with the result of its text-cursor test. It is volatile because
     * other threads may read it.
     */
    public volatile boolean cursorIsText;

    public final HostRunnable inactivityRunnable;

    /**
     * A single worker thread, so background jobs run one at a time in submission order.
     */
    public final ExecutorService executor;

    public final ArrayList pendingTasks;

    /**
     * Holds pairs of text and a submit-after flag, consumed in order by drainPendingText.
     */
    public final TaskQueue textQueue;

    public boolean needsRefresh;

    public final HostRunnable pasteRetryRunnable;

    public final ReadyRunnable sessionReadyRunnable;

    public Long connectedAt;

    public boolean sessionStarted;

    /**
     * toggleViewMode clears this whenever it changes keyboard visibility.
     */
    public boolean suppressClipboard;

    /**
     * While set, reapplyDisplay shows progress 0.6 after a resize, and cancelClarityTimer restores
     * progress to 1.
     */
    public boolean clarityBoostPending;

    public boolean useRemoteRoute;

    public ReleaseSink pendingReleaseSink;

    /**
     * Set to true by handleEvent when a ConnectedState event arrives.
     */
    public volatile boolean forceFullRefresh;

    /**
     * Blocks high-performance mode in connect2. onClarityChanged clears it before a full
     * reconnect.
     */
    public boolean highPerformanceFailed;

    public boolean skipDecoderPrecheck;

    /**
     * Wires the helpers to this session. The order matters: applySettings, called midway, already
     * uses clipboardSync, keyRemapper, renderer, overlayRenderer, throttle and surfaceView, so all
     * of them must exist before that call.
     */
    public MirrorSession(SessionActivity activity, Host machineProfile, String machineId,
                         RemoteScreenView surfaceView, ViewportState renderer, VideoRenderer overlayRenderer,
                         BufferPool frameBuffer, ReleaseSink releaseSink, TextEditSession hostBridge) {
        this.activity = activity;
        this.machineProfile = machineProfile;
        this.machineId = machineId;
        this.surfaceView = surfaceView;
        this.renderer = renderer;
        this.overlayRenderer = overlayRenderer;
        this.frameBuffer = frameBuffer;
        this.releaseSink = releaseSink;
        this.hostBridge = hostBridge;
        this.sessionSettings = AppUtils.getJallaTiaApp(activity).settingsStore();
        DebugLogger k = new DebugLogger(this, (byte) 11);
        this.throttle = new AacAudioPlayer(k);
        this.clipboard = activity.getSystemService(ClipboardManager.class);
        this.inputController = new FileCopyManager(activity, new JallaTiaAction(this, (byte) 0), new DebugLogger(this, (byte) 12), new InfoLogger(this, (byte) 1));
        this.fileCopyTimeout = new HostRunnable(this, (byte) 2);
        this.selectedPaths = EmptyItemList.INSTANCE;
        this.remoteFolder = Launcher.stateOf(RemoteFolder.DOWNLOADS);
        this.queuedFiles = new ArrayList();
        this.connectTimeout = new HostRunnable(this, (byte) 3);
        this.connectivity = activity.getSystemService(ConnectivityManager.class);
        this.networkCallback = new ConnectivityCallback(this);
        this.keyRemapper = new KeyboardMapper(new SessionCallbacks(this));
        this.clipboardSync = new TouchGestureHandler(surfaceView, renderer, new SessionCallbacks(this));
        this.textSender = new RemoteControl(surfaceView, renderer, this.clipboardSync, new ScreenSessionContent(this, (byte) 0), new SessionCallbacks(this));
        this.isTablet = DesktopDetector.isTablet(activity);
        this.reconnectRunnable = new HostRunnable(this, (byte) 4);
        applySettings();

        // A failed registration is caught and turned into a Failure. The session is still built,
        // with networkCallbackRegistered left false so teardown skips unregistering.
        Object registered;
        try {
            this.connectivity.registerDefaultNetworkCallback(this.networkCallback);
            registered = UnitValue.INSTANCE;
        } catch (Throwable e) {
            registered = new Failure(e);
        }
        networkCallbackRegistered = !(registered instanceof Failure);

        this.stallChecker = new HostRunnable(this, (byte) 5);
        this.clarityRunnable = new HostRunnable(this, (byte) 7);
        this.colorMode = PixelFormat.TRUE_COLOR;
        this.surfaceView.setOnPointerCaptureChange(new InfoLogger(this, (byte) 0));

        this.inactivityRunnable = new HostRunnable(this, (byte) 0);
        // Jobs submitted through runInBackground run on this single thread.
        this.executor = Executors.newSingleThreadExecutor(new SessionThreadFactory((byte) 5));
        this.pendingTasks = new ArrayList();
        this.textQueue = new TaskQueue();
        this.pasteRetryRunnable = new HostRunnable(this, (byte) 1);

        this.sessionReadyRunnable = new ReadyRunnable(this, (byte) 1);
    }

    public static void log(String msg) {
        FileLogger.instance.log(msg);
    }

    // 关闭连接、取消隧道与网络回调，但不释放 releaseSink。
    public final void shutdown() {
        // Bumping the generation first makes isCurrentAttempt fail for any attempt already in
        // flight.
        this.connectionGeneration++;
        closeSshTunnel();
        // Removes every pending callback and message on the main handler at once, including
        // delayed key events, paste retries and timeouts. close removes only connectTimeout.
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.networkCallbackRegistered) {
            try {
                this.connectivity.unregisterNetworkCallback(this.networkCallback);
            } catch (Throwable e) {
            }
        }
        this.networkCallbackRegistered = false;
        this.inputController.disconnect();
        // After this the executor rejects new jobs, and runInBackground drops them silently.
        this.executor.shutdown();
        this.throttle.setRunning(false);
        VncClient client = this.rfbClient;
        if (client != null) {
            client.shutdown();
        }
        this.rfbClient = null;
    }

    /**
     * Starts one attempt to host:port. An empty host means no address was found, so a status
     * offering reconnect and close is shown and nothing is started. Otherwise it derives
     * high-performance mode, the codec set, the slice count, experiment overrides and an optional
     * dump file. It then builds a ViewerConfig and runs the client on a daemon thread.
     */
    public final void connect2(String host, int port, String viaLabel, boolean overTunnel) {
        AacAudioPlayer tp = this.throttle;
        boolean z = false;
        // Audio runs only when the audio setting is on and the session is not view-only.
        if (this.sessionSettings.getPlaymacaudio()) {
            if (!this.viewOnly) {
                z = true;
            }
        }
        tp.setRunning(z);
        if (host.length() == 0) {
            String text = ObjectUtil.concatThree("找不到 ", this.machineProfile.name, "。请确认 Mac 和这台设备在同一个局域网，或者在主机设置里填写 IP 地址；不在同一个网络时，可以在主机设置的「外网访问」里填外网地址或 SSH 隧道。");
            ValuePair p1 = new ValuePair("重新连接", new FunctionRef(0, this, MirrorSession.class, "connect", "connect()V", 0, (byte) 20));
            ValuePair p2 = new ValuePair("关闭", new FunctionRef(0, this, MirrorSession.class, "close", "close()V", 0, (byte) 21));
            List actions = ArrayFactory.listOf(new ValuePair[]{p1, p2});
            showStatus(text, false, actions);
            return;
        }
        this.targetHost = host;
        this.routeLabel = viaLabel;
        DisplaySize vd = computeFrameSize();
        // High performance needs all of the following: the setting on, a size from
        // computeFrameSize (a clarity mode), no earlier high-performance failure, and a direct
        // route rather than a tunnel.
        boolean hp = this.sessionSettings.getHighPerformance() && vd != null && !this.highPerformanceFailed && !overTunnel;

        VideoCodec codec = this.sessionSettings.getVideocodec();

        boolean h264Only = codec == VideoCodec.H264;
        // The overrides are read once here for logging, features, drop and record. The stripes
        // value below calls loadOverrides again, which re-reads the file.
        Map ov = loadOverrides();
        if (!ov.isEmpty()) {
            log("experiment overrides: " + ov);
        }
        Host machine = this.machineProfile;
        String clientName;
        // A control-only client names itself from the device_name global setting. It falls back to
        // Build.MODEL when that setting is missing, blank or unreadable, and the result is
        // truncated to 40 characters after the prefix. Other profiles send the stored userName.
        if (machine.controlOnly) {
            Object deviceName;
            try {
                deviceName = Settings.Global.getString(this.activity.getContentResolver(), "device_name");
            } catch (Throwable e) {
                deviceName = new Failure(e);
            }
            String name = (String) (deviceName instanceof Failure ? null : deviceName);
            if (name != null) {
                if (StringUtils.isBlank(name)) {
                    name = null;
                }
                if (name == null) {
                    name = Build.MODEL;
                }
            } else {
                name = Build.MODEL;
            }
            clientName = StringUtils.truncate(40, "Mirra · " + name);
        } else {
            clientName = machine.userName;
        }
        String lanHost;
        SessionRole role;
        // Control-only sessions use the CONTROL role with an empty lanHost. Others send machineId
        // as lanHost and no role.
        if (this.machineProfile.controlOnly) {
            role = SessionRole.CONTROL;
            lanHost = "";
        } else {
            lanHost = this.machineId;
            role = null;
        }

        // 只用 H.264 时不声明 HEVC。
        Set preferredCodecs = h264Only
                ? Collections.singleton(OutputTarget.H264)
                : CollectionUtils2.setOf(new OutputTarget[]{OutputTarget.H264, OutputTarget.HEVC});
        Object oa = loadOverrides().get("stripes");
        // Uses one slice when only H.264 is allowed and four otherwise. A numeric stripes override
        // replaces either default, so stripes=2 gives 2; a value that does not parse is ignored.
        int slices = h264Only ? 1 : 4;
        Integer t = oa != null ? IntParser.parseOrNull((String) oa) : null;
        if (t != null) {
            slices = t.intValue();
        }
        String features = (String) ov.get("features");
        Object vc = ov.get("drop");
        // Stays -1 unless the drop override parses as an integer.
        int dropCount = -1;
        Integer t2 = vc != null ? IntParser.parseOrNull((String) vc) : null;
        if (t2 != null) {
            dropCount = t2.intValue();
        }

        // Recording happens only in high-performance mode, and only when the record setting is on
        // or the record override equals 1.
        boolean wantDump = hp && ((Boolean) this.sessionSettings.recordVideo.getValue() || Cache.areEqual(ov.get("record"), "1"));
        File dumpFile = null;
        if (wantDump) {
            File externalFilesDir = this.activity.getExternalFilesDir("hpdump");
            if (externalFilesDir != null) {
                File dir = externalFilesDir;
                File[] files = dir.listFiles();
                if (files != null) {
                    // Deletes every file after the first three in FileComparator order; that
                    // comparator decides which three remain.
                    FileComparator comparator = new FileComparator((byte) 9);
                    if (files.length != 0) {
                        files = Arrays.copyOf(files, files.length);
                        if (files.length > 1) {
                            Arrays.sort(files, comparator);
                        }
                    }
                    List list = Arrays.asList(files);
                    // 只保留最近的几个录制文件
                    for (Object old : ListOps.drop(3, list)) {
                        ((File) old).delete();
                    }
                }
                // Locale.US keeps the digits ASCII whatever the device locale, giving names of the
                // form hp-yyyyMMdd-HHmmss.bin.
                final String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());

                dumpFile = new File(dir, ObjectUtil.concatThree("hp-", timeStamp, ".bin"));
            }
        }
        AacAudioPlayer audio = this.throttle;

        // chooseColorMode also sets useRemoteRoute as a side effect.
        PixelFormat preferredFormat = chooseColorMode(viaLabel, overTunnel);

        this.colorMode = preferredFormat;

        String windowTitle = StringUtils.truncate(60, "Mirra · " + Build.MODEL);

        ViewerConfig config = new ViewerConfig(host, port, clientName, lanHost, vd, hp, new JallaTiaAction(this, (byte) 3), preferredCodecs, slices, features, dropCount, dumpFile, audio, windowTitle, role, preferredFormat, new DebugLogger(this, (byte) 16));
        VncClient client = new VncClient(config);
        // Client callbacks are delivered to this session.
        client.listener = this;
        this.rfbClient = client;
        // Clears overlay items and points the overlay renderer at the new client's framebuffer
        // before the protocol thread starts, so nothing still reads the old client's buffer.
        this.uiState.overlayItems.setValue(EmptyItemList.INSTANCE);
        this.needsRefresh = false;
        this.overlayRenderer.framebufferSource = client.framebuffer;

        String routeText = viaLabel;
        if (routeText == null) {
            routeText = "?";
        }

        VideoCodec codecNow = this.sessionSettings.getVideocodec();
        log("connecting to " + host + ":" + port + " via " + routeText + " vd=" + vd + " hp=" + hp + " codec=" + codecNow);
        // Daemon, so this thread never keeps the process alive. Priority 6 is one step above
        // Thread.NORM_PRIORITY.
        Thread thread = new Thread(new ConnectRunnable(client, (byte) 1), "rfb.protocol");
        thread.setDaemon(true);
        thread.setPriority(6);
        thread.start();
    }

    // 显示行：显示器刷新率、画面刷新率、传输流量．
    public final String buildStatsText() {
        VncClient client = this.rfbClient;
        // Returns an empty string while no client exists.
        if (client == null) return "";
        Display display = this.surfaceView.getDisplay();
        float refreshRate = 0.0f;
        if (display != null) {
            refreshRate = display.getRefreshRate();
        }
        Object[] args = {Float.valueOf(refreshRate), Float.valueOf(this.drawnFps)};
        StringBuilder sb = new StringBuilder(String.format("屏幕 %.0f Hz · 绘制 %.0f 帧/秒", Arrays.copyOf(args, 2)));
        VideoRenderer videoRenderer = this.overlayRenderer;
        // Bandwidth and colour mode are shown only while overlayRenderer.frameReady is false. Once
        // it is true, video rates and decoder statistics are shown instead. For example, 2,500,000
        // bytes per second reads 2.5 MB, 45,000 reads 45 KB and 900 reads 900 B.
        if (!videoRenderer.frameReady) {
            String bandwidthStr;
            float bandwidthBytes = this.bytesPerSecond;
            if (bandwidthBytes >= 1000000.0f) {
                bandwidthStr = String.format("%.1f MB", Arrays.copyOf(new Object[]{Float.valueOf(bandwidthBytes / 1000000.0f)}, 1));
            } else {
                bandwidthStr = bandwidthBytes >= 1000.0f
                        ? String.format("%.0f KB", Arrays.copyOf(new Object[]{Float.valueOf(bandwidthBytes / 1000.0f)}, 1))
                        : String.format("%.0f B", Arrays.copyOf(new Object[]{Float.valueOf(bandwidthBytes)}, 1));
            }
            Object[] bandwidthArgs = {bandwidthStr, this.colorMode == PixelFormat.TRUE_COLOR ? "全彩" : "省流量"};
            sb.append(String.format(" · 接收 %s/秒 · %s", Arrays.copyOf(bandwidthArgs, 2)));
        }
        VideoRenderer videoRenderer2 = this.overlayRenderer;
        if (videoRenderer2.frameReady) {
            MediaSession hps = client.hpSession;

            StreamStats stats = hps != null ? hps.stats : null;
            DecodeStats decodeStats = this.decodeStats;

            // The divisor is at least 1, so an empty pool cannot divide by zero. With poolSize 2,
            // a videoFps of 120 is shown as 60.
            float frameDivisor = Math.max(1, this.frameBuffer.poolSize);
            Object[] decoderArgs = new Object[2];
            decoderArgs[0] = Float.valueOf(this.videoFps / frameDivisor);
            // Only the first array slot is formatted here; the second is filled for the next line.
            sb.append(String.format(" · 视频 %.0f 帧/秒", Arrays.copyOf(decoderArgs, 1)));

            decoderArgs[0] = Float.valueOf(this.macSentFps / frameDivisor);
            decoderArgs[1] = Float.valueOf(this.decodedFps / frameDivisor);
            sb.append(String.format("\nMac 发送 %.0f 帧/秒 · 解码 %.0f 帧/秒", Arrays.copyOf(decoderArgs, 2)));
            if (stats != null) {
                sb.append("\n包 " + stats.packets + " · 图片 " + stats.pictures + "（关键 " + stats.keyFrames + "）" + "· 解码 " + stats.decoded + " · 错误 " + stats.errors + " · 鉴权失败 " + stats.authFailures);
            }
            if (decodeStats != null) {
                // 延时统计：
                ValuePair percentiles = decodeStats.latencyPercentiles();
                Object[] latArgs = {
                        Float.valueOf(((Number) percentiles.first).floatValue()),
                        Float.valueOf(((Number) percentiles.second).floatValue()),
                        decodeStats.queueDepth(),
                        decodeStats.missedFrames()
                };
                sb.append(String.format("\n解码延时 p50 %.1f ms · p95 %.1f ms · 排队 %d · 跟不上 %d 次", Arrays.copyOf(latArgs, 4)));
                // 摘要：
                sb.append("\n".concat(decodeStats.summaryLine()));
            }
        }
        return sb.toString();
    }

    // 手机剪贴板有新内容时发给 Mac：图片走后台任务，文本（可带 HTML）直接发送。
    public final void syncClipboard() {
        final ClipboardManager cm = this.clipboard;
        VncClient client = this.rfbClient;
        if (client == null) return;
        UiState state = this.uiState;
        // Syncs only while the session is active and not in observe mode.
        if (!state.isActive() || state.isObserveMode()) return;

        Object descriptionResult;
        try {
            descriptionResult = cm.getPrimaryClipDescription();
        } catch (Throwable e) {
            descriptionResult = new Failure(e);
        }
        ClipDescription description = (ClipDescription) (descriptionResult instanceof Failure ? null : descriptionResult);
        if (description == null) return;
        long newTimestamp = description.getTimestamp();
        // The description timestamp identifies a clip. An unchanged timestamp means this clip was
        // already handled, or was written by setClipboard.
        if (newTimestamp == this.clipboardTimestamp) return;

        this.clipboardTimestamp = newTimestamp;

        Object itemResult;
        try {
            ClipData primaryClip = cm.getPrimaryClip();
            // Only the first item of the clip is considered. A missing clip or any exception ends
            // the sync.
            itemResult = primaryClip != null ? primaryClip.getItemAt(0) : null;
        } catch (Throwable e) {
            itemResult = new Failure(e);
        }
        ClipData.Item item = (ClipData.Item) (itemResult instanceof Failure ? null : itemResult);
        if (item == null) return;

        Uri uri = item.getUri();
        // Image clips with a URI are handed to a background job only when client.isReady().
        // Otherwise execution falls through and the item is coerced to text.
        if (uri != null && description.hasMimeType("image/*") && client.isReady()) {
            runInBackground(new ImageClipboardTask(this, client, uri));
            return;
        }

        Object textResult;
        try {
            CharSequence charSequence = item.coerceToText(this.activity);
            textResult = charSequence != null ? charSequence.toString() : null;
        } catch (Throwable e) {
            textResult = new Failure(e);
        }
        String text = (String) (textResult instanceof Failure ? null : textResult);

        // Skips empty text and text that matches what was last sent either way, so clipboard
        // echoes do not bounce back and forth.
        if (text == null || text.length() == 0 || text.equals(this.lastSentClipboard)
                || text.equals(this.lastClipboardText)) return;

        // Recorded before sending, so a later clip with the same text is not sent again.
        this.lastClipboardText = text;
        String htmlText = item.getHtmlText();

        // Without HTML, or when the client is not ready, plain text goes through sendClipboard.
        // Otherwise the HTML and plain bytes are sent together as two typed entries through
        // sendFiles.
        if (htmlText == null || !client.isReady()) {
            client.sendClipboard(text);
            log("clipboard → Mac (" + text.length() + " chars)");
            return;
        }

        Charset charset = TextCharsets.DEFAULT;
        byte[] htmlBytes = htmlText.getBytes(charset);
        byte[] textBytes = text.getBytes(charset);
        List entries = ArrayFactory.listOf(new ValuePair[]{
                new ValuePair("public.html", htmlBytes),
                new ValuePair("public.utf8-plain-text", textBytes)});
        client.sendFiles(entries);
        log("clipboard → Mac (" + text.length() + " chars, with HTML)");
    }

    public final void showHint(String msg) {
        // The same nanoTime value is stored with the hint and handed to the HintExpiry posted 2600
        // ms later.
        long now = System.nanoTime();
        ValuePair pair = new ValuePair(msg, now);
        this.uiState.hint.setValue(pair);

        HintExpiry expiry = new HintExpiry((byte) 1, now, this);
        this.mainHandler.postDelayed(expiry, 2600L);
    }

    public final void toggleViewMode() {
        UiState state = this.uiState;
        // Hiding is always allowed. Showing requires isObserveMode() to be false; because of the
        // short-circuit, that call and its hint run only when the keyboard is currently hidden.
        if (state.isKeyboardVisible() || !isObserveMode()) {
            this.suppressClipboard = false;
            state.keyboardVisible.setValue(!state.isKeyboardVisible());
            ((SessionActivity) this.hostBridge.owner).setSoftkeyboardVisible(this.uiState.isKeyboardVisible());
        }
    }

    public final void reapplyDisplay() {
        DisplaySize vd = computeFrameSize();
        VncClient client = this.rfbClient;
        // When a clarity size exists and differs from the client's known displaySize, the client
        // is resized, and a pending clarity switch shows progress 0.6.
        if (vd != null && client != null && client.displaySize != null && !Cache.areEqual(client.displaySize, vd)) {
            client.resize(vd);
            if (this.clarityBoostPending) {
                this.uiState.renderProgress(0.6f);
            }
        } else {
            // Every other case cancels the clarity timer first. It still resizes when both a size
            // and a client exist, which covers an equal size and a client whose displaySize is not
            // yet known.
            cancelClarityTimer();
            if (vd == null) return;
            if (client == null) return;
            client.resize(vd);
        }
    }

    // ─── 文件搬运 ───
    // 已连上就直接上传到远程文件夹；重连中先排队，连上后再发。

    public final void sendFiles(List files) {
        if (files.isEmpty()) return;
        // isObserveMode shows its own hint when it blocks the transfer.
        if (isObserveMode()) return;

        UiState state = this.uiState;
        if (state.isActive()) {
            VncClient client = this.rfbClient;
            // Uploads go straight out only on an active session whose client can send input.
            if (client != null && client.canSendInput()) {
                this.inputController.upload(remoteFolderPath(), files);
                return;
            }
        }

        // While reconnecting, files are queued instead of refused and a hint reports the count.
        if (this.reconnecting) {
            CollectionHelper.addAll(this.queuedFiles, files);
            log("filecopy: " + files.size() + " file(s) wait for the connection");

            showHint("正在重新连接，连上后发送 " + files.size() + " 个文件");
        } else {
            showHint("当前连接不支持文件传输");
        }
    }

    // 远程存放文件夹的路径：知道 Mac 用户名就用绝对路径，否则用 ~/ 开头。
    public final String remoteFolderPath() {
        // With userName u and folder subpath s this returns /Users/u/s. With an empty userName it
        // returns ~/s.
        String userName = this.machineProfile.userName;
        int length = userName.length();
        RemoteFolder folder = (RemoteFolder) this.remoteFolder.getValue();
        String bySubpath = folder.subpath;
        if (length > 0) {
            return "/Users/" + userName + "/" + bySubpath;
        }
        return "~/".concat(bySubpath);
    }

    // 先在手机上验证身份，通过后自动输入 Mac 的登录密码。
    public final void unlockMac() {
        AuthGate gate = AuthGate.INSTANCE;
        SessionActivity context = this.activity;
        // Without a device lock there is no way to authenticate, so only a hint is shown.
        boolean isLockSet = AuthGate.isLockSet(context);
        if (!isLockSet) {
            showHint("手机没有设置锁屏密码或指纹，无法验证身份，不能自动解锁");
            return;
        }

        // The outcome of authentication is delivered to the JallaTiaAction passed as the last
        // argument.
        gate.requestAuth(context, "解锁 Mac", ObjectUtil.concatThree("「", this.machineProfile.name, "」已锁屏，验证后自动输入登录密码"), new JallaTiaAction(this, (byte) 6));
    }

    public final void onLockStateChanged(Boolean locked) {
        // The prompt is hidden on every call, including when locked is null.
        this.uiState.sshPromptShown.setValue(Boolean.FALSE);
        // A non-null choice is saved onto the stored host with the same id: the entry is replaced
        // by a Host.copyWith copy built from locked, then the store is saved. No match means
        // nothing is saved.
        if (locked != null) {
            HostStore store = AppUtils.getJallaTiaApp(this.activity).hostStore();

            HostList hosts = store.hosts;
            int listIndex = -1;
            ListIterator iterator = hosts.listIterator();
            int i = 0;
            while (iterator.hasNext()) {
                Host next = (Host) iterator.next();
                if (Cache.areEqual(next.id, this.machineProfile.id)) {
                    listIndex = i;
                    break;
                }
                i++;
            }
            if (listIndex >= 0) {
                Host old = (Host) hosts.get(listIndex);
                Host copy = Host.copyWith(old, null, null, 0, null, null, false, null, 0, null, null, locked, 4095);
                hosts.set(listIndex, copy);
                store.save();
            }
        }
        // An explicit FALSE only shows a hint. TRUE, and also null, go on to unlockMac.
        if (Cache.areEqual(locked, Boolean.FALSE)) {
            showHint("以后可以在编辑这台 Mac 时打开「锁屏时自动解锁」");
        } else {
            unlockMac();
        }
    }

    // 把设置同步到手势、按键映射、视口、光标大小和声音上。
    public final void applySettings() {
        SettingsStore settings = this.sessionSettings;
        TouchMode touchMode = (TouchMode) settings.touchMode.getValue();
        this.clipboardSync.inputMode = touchMode;
        this.clipboardSync.scaleSensitivity = ((ScrollSpeed) settings.scrollSpeed.getValue()).factor;
        this.clipboardSync.isDirectionReversed = (Boolean) settings.invertScroll.getValue();

        Map keyMap = (Map) settings.keyMap.getValue();
        // 去掉直通的按键，其余按键码建表
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) keyMap.entrySet()) {
            if ((KeyAction) entry.getValue() != KeyAction.PASS_THROUGH) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        Map keyMap2 = new LinkedHashMap(MapUtils.capacityFor(filtered.size()));
        for (Map.Entry entry : (Set<Map.Entry>) filtered.entrySet()) {
            keyMap2.put((int) ((KeyCode) entry.getKey()).code, entry.getValue());
        }
        this.keyRemapper.keyMappings = keyMap2;
        ViewportState viewport = this.renderer;
        ScaleMode scaleMode = (ScaleMode) settings.keyboardMode.getValue();

        // Updated under the viewport lock, the same lock onSurfaceSize uses when it changes the
        // viewport size and scroll.
        synchronized (viewport.lock) {
            viewport.scaleMode = scaleMode;
            viewport.updateScroll(true);
        }
        // The cursor overlay scale is display density times the chosen cursor size. For example,
        // density 2.0 with px 24 gives 48.
        this.overlayRenderer.overlayScale = this.activity.getResources().getDisplayMetrics().density * ((CursorSize) settings.cursorSize.getValue()).px;

        // Audio is on only when the setting is enabled and the session is not view-only, the same
        // rule connect2 applies.
        this.throttle.setRunning(!settings.getPlaymacaudio() || this.viewOnly ? false : true);
        this.surfaceView.requestRender();
    }

    // ─── 文本发送 ───
    // Mac 回传的剪贴板文本与待粘贴文本一致时，发 Cmd+V 完成粘贴。

    public final void syncTypedText(final String key) {
        String pending = this.pendingPasteText;
        if (pending == null || pending.length() == 0) return;
        // The echoed text and the pending text are both compared after CRLF becomes LF; the echoed
        // text also has any remaining CR turned into LF.
        final String normalizedKey = IntParser.normalize(key, "\r\n", "\n").replace('\r', '\n');
        if (!normalizedKey.equals(IntParser.normalize(pending, "\r\n", "\n"))) return;

        Handler mainHandler = this.mainHandler;
        HostRunnable runnable = this.pasteRetryRunnable;
        mainHandler.removeCallbacks(runnable);
        mainHandler.removeCallbacks(runnable);

        // Clearing pendingPasteText here means a second matching echo returns early instead of
        // pasting twice.
        if (this.pendingPasteText == null) return;
        this.pendingPasteText = null;
        VncClient client = this.rfbClient;
        if (client == null) {
            this.textQueue.clear();
            return;
        }
        // Holds 65515 down while tapping 118, then releases 65515, all sent immediately.
        client.sendKeyEvent(65515, true);
        client.sendKeyEvent(118, true);
        client.sendKeyEvent(118, false);
        client.sendKeyEvent(65515, false);
        // With submit requested, the empty placeholder keeps drainPendingText blocked until the
        // HostRunnable posted 150 ms later runs. Without it, the queue drains immediately.
        if (this.pasteSubmitAfter) {
            this.pendingPasteText = "";
            mainHandler.postDelayed(new HostRunnable(this, (byte) 6), 150L);
        } else {
            drainPendingText();
        }
    }

    public final void close() {
        // Bumping the generation first invalidates any attempt still running.
        this.connectionGeneration++;
        closeSshTunnel();
        this.mainHandler.removeCallbacks(this.connectTimeout);
        this.connectTimeoutPending = false;
        if (this.networkCallbackRegistered) {
            try {
                this.connectivity.unregisterNetworkCallback(this.networkCallback);
            } catch (Throwable ignored) {
            }
        }
        this.networkCallbackRegistered = false;
        this.inputController.disconnect();
        executor.shutdown();
        // Unlike shutdown, this also releases held keys, resets gesture state and releases
        // releaseSink. It removes only connectTimeout from the main handler.
        keyRemapper.releaseAll();
        clipboardSync.reset();
        throttle.setRunning(false);
        VncClient client = rfbClient;
        if (client != null) {
            client.shutdown();
        }
        rfbClient = null;
        releaseSink.release();
    }

    public final void closeSshTunnel() {
        SshSession session = this.sshSession;
        if (session == null) return;
        // The field is cleared before closing, so a repeat call returns early. The close itself
        // runs on a separate thread named ssh.close.
        this.sshSession = null;
        ViewUtils.startNamedThread("ssh.close", new LookupTableInit(session, (byte) 10), 23);
    }

    // 依次按下修饰键和主键，松开主键后倒序松开修饰键；每个事件间隔 30ms。
    public final void sendKeyEvents(int keysym, List modifiers) {
        // The client is captured once, so events that fire later go to this client even if
        // rfbClient changes in the meantime.
        final VncClient client = this.rfbClient;
        if (client == null || isObserveMode()) return;

        SystemClock.elapsedRealtime();
        ArrayList pressMods = new ArrayList(Sizes.sizeOrDefault(modifiers));
        Iterator modIterator = modifiers.iterator();
        while (modIterator.hasNext()) {
            pressMods.add(new ValuePair(((Number) modIterator.next()).intValue(), Boolean.TRUE));
        }
        ValuePair[] mainKey = new ValuePair[]{new ValuePair(keysym, Boolean.TRUE), new ValuePair(keysym, Boolean.FALSE)};
        ArrayList pressItems = ListOps.plus(pressMods, ArrayFactory.listOf(mainKey));

        // Release events come from walking the modifiers backwards through the reversed list's
        // delegate, so modifiers are released in the opposite order to how they were pressed.
        ReversedList reversed = new ReversedList(modifiers);
        ArrayList releaseMods = new ArrayList(Sizes.sizeOrDefault(reversed));
        Iterator reversedIterator = reversed.iterator();
        while (true) {
            ListIterator delegate = (ListIterator) ((ReversedIterator) reversedIterator).delegate;
            if (!delegate.hasPrevious()) {
                break;
            }
            releaseMods.add(new ValuePair(((Number) delegate.previous()).intValue(), Boolean.FALSE));
        }
        // Example: keysym 99 with modifiers [65513, 65515] gives 65513 down, 65515 down, 99 down,
        // 99 up, 65515 up, 65513 up. The first event is sent now and the rest at 30, 60, 90, 120
        // and 150 ms.
        ArrayList fullSequence = ListOps.plus(pressItems, releaseMods);
        int size = fullSequence.size();
        int delay = 0;
        int index = 0;
        while (index < size) {
            Object item = fullSequence.get(index);
            index++;
            int nextDelay = delay + 1;
            if (delay < 0) {
                ArrayFactory.throwIndexOverflow();
                throw null;
            }
            ValuePair pair = (ValuePair) item;
            final int code = ((Number) pair.first).intValue();
            final boolean pressed = (Boolean) pair.second;
            if (delay == 0) {
                client.sendKeyEvent(code, pressed);
            } else {
                Runnable j = () -> client.sendKeyEvent(code, pressed);
                // Delayed events live on mainHandler, so shutdown's removeCallbacksAndMessages
                // drops any that have not fired.
                this.mainHandler.postDelayed(j, delay * 30L);
            }
            delay = nextDelay;
        }
    }

    // 开始（重新）连接：关掉旧连接、清状态、显示进度，再在后台线程找路线连接。
    public final void connect() {
        // Any previous client and tunnel are stopped before state is reset, so an old connection
        // cannot keep drawing or sending.
        VncClient db = this.rfbClient;
        if (db != null) {
            db.shutdown();
        }
        this.rfbClient = null;
        closeSshTunnel();

        this.uiState.observeMode.setValue(Boolean.FALSE);
        this.uiState.needsReconnect.setValue(Boolean.FALSE);
        this.inputController.onDisconnect();

        this.overlayRenderer.frameReady = false;
        this.overlayRenderer.frameDrawn = false;
        BufferPool decoder = this.frameBuffer;
        // Clears every pool flag and bumps the pool generation under the pool's lock, so nothing
        // reads a half-reset state.
        synchronized (decoder.lock) {
            boolean[] flags = decoder.flags;
            Arrays.fill(flags, 0, flags.length, false);
            decoder.generation++;
        }
        this.mainHandler.removeCallbacks(this.connectTimeout);
        this.connectTimeoutPending = false;
        // Progress starts at 0.06, and the status offers only a cancel action, which is close.
        this.uiState.renderProgress(0.06f);
        String msg2 = connectingMessage();

        ValuePair p = new ValuePair("取消", new FunctionRef(0, this, MirrorSession.class, "close", "close()V", 0, (byte) 7));
        List listOfCancel = ArrayFactory.listOf(p);
        showStatus(msg2, true, listOfCancel);
        // A fresh session truncates the log file and writes a header. Reconnects append a line to
        // the existing log instead.
        if (!this.reconnecting) {
            FileLogger logger = FileLogger.instance;

            String name = this.machineProfile.name;
            synchronized (logger) {
                try {
                    Writer writer = FileLogger.writer;
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Throwable throwable) {
                }
                Object r3;
                try {
                    r3 = new FileWriter(Objects.requireNonNull(FileLogger.logFile), false);
                } catch (Throwable throwable2) {
                    r3 = new Failure(throwable2);
                }
                FileLogger.writer = (FileWriter) (r3 instanceof Failure ? null : r3);
                logger.log("session to ".concat(name));
            }
        } else {
            int attempt = this.reconnectAttempt;
            log(attempt > 0 ? ObjectUtil.appendIntPrefix(attempt, "reconnect attempt ") : "connecting again");
        }

        // The new generation is captured after every reset step, and the route thread receives it
        // as its attempt id.
        this.connectionGeneration++;
        int attemptId = this.connectionGeneration;
        ConnectTask task = new ConnectTask(this, attemptId, (byte) 1);
        ViewUtils.startNamedThread("route", task, 23);
    }

    public final String connectingMessage() {
        int attempt = this.reconnectAttempt;
        String hostname = this.machineProfile.name;
        // For example, attempt 2 gives the reconnect text with "第 2 次". Zero gives the plain
        // connecting text.
        if (attempt > 0) {
            return "正在重新连接 " + hostname + "…（第 " + attempt + " 次）";
        }
        return ObjectUtil.concatThree("正在连接 ", hostname, "…");
    }

    public final boolean isCurrentAttempt(int i) {
        return i == this.connectionGeneration;
    }

    // 清晰模式下按屏幕尺寸 × 倍率算要远程的分辨率；其它模式返回 null。
    public final DisplaySize computeFrameSize() {
        SettingsStore settings = this.sessionSettings;
        DisplayMode mode = settings.getDisplaymode();
        boolean clarity = mode.isClarity();
        // Example with f 1 and bpp 1 on a 2400x1080 screen: the half-size is 1200x540. ratio is
        // max(0.667, 0.889), which is floored to 1. The three caps are about 3.58, 6.4 and 8, so
        // lvl stays 1 and the request is 1200x540. A 1280x720 screen gives 640x360 scaled up by
        // 1.333, producing 852x480.
        if (clarity) {
            int w = this.screenWidth;
            if (w > 0) {
                double f = mode.factor;
                double dpWfactor = w / 2.0d * f;
                double dpHfactor = this.screenHeight / 2.0d * f;
                byte bpp = mode.bytesPerPixel;
                double minHeight = bpp > 1 ? 540.0d : 480.0d;
                double dpW = Math.max(dpWfactor, 1.0d);
                double dpH = Math.max(dpHfactor, 1.0d);
                double ratio = Math.max(800.0d / dpW, minHeight / dpH);
                double ratio2 = Math.max(1.0d, ratio);
                double baseW = dpW * ratio2;
                double baseH = ratio2 * dpH;
                double scale = bpp;
                double scaledW = baseW * scale;
                // lvl can only shrink the size: the total pixels after bpp scaling are held to
                // 8294400, the width to 7680 and the height to 4320.
                double max = Math.sqrt(8294400.0d / (scaledW * baseH * scale));
                double widthOver = 7680.0d / scaledW;
                double heightOver = 4320.0d / (scale * baseH);

                double[] args = {max, widthOver, heightOver};
                double lvl = 1.0d;
                for (int i = 0; i < 3; i++) {
                    lvl = Math.min(lvl, args[i]);
                }
                // Halving, truncating and shifting left by one keeps both sides even. The floors
                // are 800 wide and 480 or 540 high.
                int finalW = Math.max(800, (int) (baseW * lvl / 2.0d) << 1);
                int finalH = Math.max((int) minHeight, (int) (baseH * lvl / 2.0d) << 1);
                DisplaySize displaySize = new DisplaySize(finalW, finalH, bpp);
                // 高性能 H.264 先问硬件解码器能否 60 帧解这个尺寸，不行就退回流畅模式。
                if (mode != DisplayMode.SMOOTH && settings.getHighPerformance()
                        && settings.getVideocodec() == VideoCodec.H264 && !this.skipDecoderPrecheck
                        && !Cache.areEqual(loadOverrides().get("precheck"), "0")) {

                    LazyValue lazy = AvcDecoderInfo.lazyInfo;
                    int validW = finalW * bpp;
                    int validH = finalH * bpp;
                    Object stripeStr = loadOverrides().get("stripes");
                    int stripeCount = 1;
                    if (stripeStr != null) {
                        Integer parsed = IntParser.parseOrNull((String) stripeStr);
                        if (parsed != null) stripeCount = parsed.intValue();
                    }
                    MediaCodecInfo info = (MediaCodecInfo) AvcDecoderInfo.lazyInfo.getValue();
                    Boolean codecSupported;
                    if (info == null) {
                        codecSupported = null;
                    } else {
                        // 每条切片的高度按 H.264 宏块（16）对齐。
                        int sliceH = (validH + stripeCount - 1) / stripeCount;
                        int alignedSliceH = (sliceH + 15) / 16 << 4;
                        Object result;
                        try {
                            MediaCodecInfo.VideoCapabilities vc = info.getCapabilitiesForType("video/avc").getVideoCapabilities();
                            result = vc == null ? null : vc.areSizeAndRateSupported(validW, alignedSliceH, stripeCount * 60.0d);
                        } catch (Throwable e) {
                            result = new Failure(e);
                        }
                        // A missing decoder, missing capabilities or an exception leaves this null
                        // or non-FALSE, which counts as supported. Only an explicit FALSE triggers
                        // the fallback.
                        codecSupported = (Boolean) (result instanceof Failure ? null : result);
                    }
                    if (Cache.areEqual(codecSupported, Boolean.FALSE)) {
                        int width = displaySize.width;
                        byte displayScale = displaySize.scale;
                        log("hardware decoder can't do " + width * displayScale + "x" + displaySize.height * displayScale + " at 60 fps: using the smooth (1x) display");
                        // The mode is persisted as SMOOTH before recursing. The recursive call
                        // skips this branch because mode != SMOOTH is now false, so it cannot
                        // loop.
                        settings.setDisplaymode(DisplayMode.SMOOTH);
                        Handler handler = this.mainHandler;
                        DispatchTask vtrigger = new DispatchTask(this, displaySize, (byte) 10);
                        handler.post(vtrigger);
                        return computeFrameSize();
                    }
                }
                return displaySize;
            }
        }
        return null;
    }

    public final void onClarityChanged(DisplayMode displayMode, DisplayMode to) {
        // pendingTasks is cleared on every clarity change.
        this.pendingTasks.clear();
        // Switching between two clarity modes on an active session only resizes. Every other
        // change clears highPerformanceFailed and reconnects fully.
        if (displayMode.isClarity() && to.isClarity() && this.uiState.isActive()) {
            log("clarity " + displayMode.name() + " -> " + to.name());
            reapplyDisplay();
            return;
        }
        this.highPerformanceFailed = false;
        connect();
    }

    public final void requestFinderSelection() {
        if (isObserveMode()) return;
        UiState state = this.uiState;
        if (state.isActive()) {
            VncClient client = this.rfbClient;
            if (client != null && client.canSendInput()) {
                // The deadline and the timeout both use 3000 ms and are re-armed on every request,
                // so only the latest request is timed.
                this.fileCopyDeadline = System.currentTimeMillis() + 3000L;
                Handler mainHandler = this.mainHandler;
                HostRunnable timeout = this.fileCopyTimeout;
                mainHandler.removeCallbacks(timeout);
                mainHandler.postDelayed(timeout, 3000L);
                log("filecopy: asking Finder for the selection's paths");
                // Sends 99 with modifiers 65513 and 65515 through the timed press and release
                // sequence.
                sendKeyEvents(99, ArrayFactory.listOf(new Integer[]{65513, 65515}));
                return;
            }
        }
        showHint("当前连接不支持文件传输");
    }

    // 逐条发送排队的文字：纯 ASCII 直接逐键输入，含其它字符时走剪贴板粘贴。
    public final void drainPendingText() {
        // The loop runs only while no paste is pending. continue outer re-checks that condition,
        // so once a paste starts, the remaining items wait until syncTypedText calls this method
        // again.
        outer:
        while (this.pendingPasteText == null) {
            final TaskQueue queue = this.textQueue;
            ValuePair pair = (ValuePair) queue.poll();
            if (pair == null) break;
            String text = (String) pair.first;

            boolean submitAfter = (Boolean) pair.second;

            VncClient client = this.rfbClient;
            // Without a client, every queued item is discarded.
            if (client == null) {
                queue.clear();
                return;
            }

            int index = 0;
            while (index < text.length()) {
                final char ch = text.charAt(index);
                // Tab through tilde, plus newline, can be typed key by key. The first other
                // character switches the whole item to the paste route.
                if (('\t' <= ch && ch < '\u007f') || ch == '\n') {
                    index++;
                    continue;
                }

                // When the client is not ready, characters at 0x7F and above are stripped and the
                // rest is typed. The submit flag is not applied on this path.
                if (!client.isReady()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0, length = text.length(); i < length; ++i) {
                        char c = text.charAt(i);
                        if (c < '\u007f') builder.append(c);
                    }
                    this.keyRemapper.typeString(builder.toString());
                    showHint("当前连接不支持发送中文，请使用 Apple 协议连接");
                    continue outer;
                }
                // Sends the whole text to the Mac's clipboard and waits for its echo, with
                // pasteRetryRunnable armed for 1500 ms.
                this.lastClipboardText = text;
                this.pendingPasteText = text;
                this.pasteSubmitAfter = submitAfter;
                client.sendClipboard(text);
                this.mainHandler.postDelayed(this.pasteRetryRunnable, 1500L);
                continue outer;
            }

            this.keyRemapper.typeString(text);

            // When submit is requested, 65293 is pressed and released after the typed text.
            if (submitAfter) {
                client.sendKeyEvent(65293, true);
                client.sendKeyEvent(65293, false);
            }
        }
    }

    // 仅在可调试版本里，从外部文件目录的 hpexp 文件读取 key=value 实验参数。
    public final Map loadOverrides() {
        // Returns an empty map unless ApplicationInfo.FLAG_DEBUGGABLE (value 2) is set.
        int flag = this.activity.getApplicationInfo().flags & 2;
        if (flag == 0) return EmptyEntryMap.INSTANCE;
        File ext = this.activity.getExternalFilesDir(null);
        if (ext == null) return EmptyEntryMap.INSTANCE;
        File target = FileUtils.resolve(ext, "hpexp");
        if (!target.exists()) target = null;
        if (target == null) return EmptyEntryMap.INSTANCE;
        Object pairs;
        try {
            ArrayList lines = FileUtils.readLines(target);
            ArrayList arrayList = new ArrayList();
            for (int i = 0, size = lines.size(); i < size; i++) {
                Object line = lines.get(i);
                // Splits at the first equals sign only, so "a = b=c" yields key a with value "b=c"
                // after trimming. Lines without an equals sign are skipped.
                List split = StringUtils.split((String) line, new char[]{'='}, 2);
                List localSplit = split.size() != 2 ? null : split;
                ValuePair pair = null;
                if (localSplit != null) {
                    String left = StringUtils.trim((String) localSplit.get(0)).toString();
                    String right = StringUtils.trim((String) localSplit.get(1)).toString();
                    pair = new ValuePair(left, right);
                }
                if (pair != null) {
                    arrayList.add(pair);
                }
            }
            pairs = MapUtils.toMap(arrayList);
        } catch (Throwable throwable) {
            pairs = new Failure(throwable);
        }
        // Any read or parse error yields an empty map, so overrides never stop a connection.
        return pairs instanceof Failure ? EmptyEntryMap.INSTANCE : (Map) pairs;
    }

    // 观察模式下拦住对 Mac 的操作并提示；返回是否处于观察模式。
    public final boolean isObserveMode() {
        UiState state = this.uiState;
        // The hint appears on every blocked call, so each refused action tells the user why.
        if (state.isObserveMode()) {
            showHint("观察模式下不会操作 Mac。要操作，先在工具栏切回控制");
        }
        return state.isObserveMode();
    }

    // 更新鼠标指针：没有图像时按编号画内置光标，并判断是不是文本光标。
    public final void updateCursor(final VncClient client, OverlayFrame shape, int shapeId) {
        OverlayFrame resolved;
        // A shape image wins. Without one, a negative id means no cursor, and any other id uses a
        // built-in drawing: 1 is the I-beam, 2 or 9 the crosshair, anything else the arrow.
        if (shape != null) {
            resolved = shape;
        } else if (shapeId < 0) {
            resolved = null;
        } else {
            HashMap hashMap = CursorCache.bitmaps;
            Integer key = shapeId;
            Object cached = hashMap.get(key);
            // Built-in drawings are made once per id and cached in CursorCache.bitmaps.
            if (cached == null) {
                Float center = 24.0f;
                Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Shapes are drawn on a 48-unit grid scaled by 0.625 into the 30x30 bitmap. The
                // hotspot is scaled the same way, so center 24 becomes 15 and corner 4 becomes 2.
                canvas.scale(0.625f, 0.625f);
                Paint paint2 = new Paint(1);
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setStrokeJoin(Paint.Join.ROUND);
                paint2.setStrokeCap(Paint.Cap.ROUND);
                Float corner = 4.0f;
                ValuePair hot = new ValuePair(corner, corner);
                if (shapeId != 1) {
                    if (shapeId == 2 || shapeId == 9) {
                        // 十字光标
                        Path path = new Path();
                        path.moveTo(24.0f, 8.0f);
                        path.lineTo(24.0f, 40.0f);
                        path.moveTo(8.0f, 24.0f);
                        path.lineTo(40.0f, 24.0f);
                        // A wide white stroke (-1) is drawn first and a thin black stroke
                        // (-16777216) over it, which gives the shape an outline visible on any
                        // background.
                        paint2.setColor(-1);
                        paint2.setStrokeWidth(6.0f);
                        canvas.drawPath(path, paint2);
                        paint2.setColor(-16777216);
                        paint2.setStrokeWidth(2.5f);
                        canvas.drawPath(path, paint2);
                        hot = new ValuePair(center, center);
                    } else {
                        // 普通箭头
                        Path path = new Path();
                        path.moveTo(4.0f, 4.0f);
                        path.lineTo(4.0f, 36.0f);
                        path.lineTo(12.0f, 28.0f);
                        path.lineTo(18.0f, 41.0f);
                        path.lineTo(24.0f, 38.0f);
                        path.lineTo(18.0f, 26.0f);
                        path.lineTo(29.0f, 26.0f);
                        path.close();
                        Paint fillPaint = new Paint(1);
                        fillPaint.setColor(-16777216);
                        fillPaint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(path, fillPaint);
                        paint2.setColor(-1);
                        paint2.setStrokeWidth(2.5f);
                        canvas.drawPath(path, paint2);
                    }
                } else {
                    // 文本 I 形光标
                    Path path = new Path();
                    path.moveTo(18.0f, 10.0f);
                    path.lineTo(30.0f, 10.0f);
                    path.moveTo(18.0f, 38.0f);
                    path.lineTo(30.0f, 38.0f);
                    path.moveTo(24.0f, 10.0f);
                    path.lineTo(24.0f, 38.0f);
                    paint2.setColor(-1);
                    paint2.setStrokeWidth(6.0f);
                    canvas.drawPath(path, paint2);
                    paint2.setColor(-16777216);
                    paint2.setStrokeWidth(2.5f);
                    canvas.drawPath(path, paint2);
                    hot = new ValuePair(center, center);
                }
                int[] pixels = new int[900];
                bitmap.getPixels(pixels, 0, 30, 0, 0, 30, 30);
                bitmap.recycle();
                float s = 0.625f;
                int hotX = (int) (((Number) hot.first).floatValue() * s);
                int hotY = (int) (((Number) hot.second).floatValue() * s);
                OverlayFrame frame = new OverlayFrame(30, 30, pixels, hotX, hotY);
                hashMap.put(key, frame);
                cached = frame;
            }
            resolved = (OverlayFrame) cached;
        }
        boolean isTextCursor;
        VideoRenderer renderer = overlayRenderer;
        renderer.overlayFrame = resolved;
        renderer.frameDirty = true;
        // Without a cursor frame, the cursor is never treated as text.
        if (resolved == null) {
            isTextCursor = false;
        } else {
            WeakHashMap wm = CursorCache.textFlags;

            // The text test result is cached per frame in a WeakHashMap under its lock, so a frame
            // is measured only once and its entry can go once the frame is unreachable.
            synchronized (wm) {
                Object flagObj = wm.get(resolved);
                if (flagObj == null) {
                    // 找出不透明像素的外框
                    int minX = resolved.width;
                    int n = resolved.height;
                    int minY = n;
                    int maxX = -1;
                    int maxY = -1;
                    for (int y = 0; y < n; y++) {
                        int w = resolved.width;
                        for (int x = 0; x < w; x++) {
                            int pixel = resolved.pixels[resolved.width * y + x];
                            // Only pixels with alpha above 64 count as opaque.
                            if ((pixel >>> 24) <= 64) continue;
                            if (x < minX) minX = x;
                            if (x > maxX) maxX = x;
                            if (y < minY) minY = y;
                            if (y > maxY) maxY = y;
                        }
                    }
                    if (maxX < 0) {
                        flagObj = Boolean.FALSE;
                    } else {
                        int bw = maxX - minX + 1;
                        int bh = maxY - minY + 1;
                        // A cursor is rejected as text when it has no opaque pixels, is under 10
                        // rows tall, or is wider than 0.65 of its height. For example, a box 7
                        // wide and 20 tall passes, because 7 is not above 13.
                        if (bh < 10 || bw > 0.65f * bh) {
                            flagObj = Boolean.FALSE;
                        } else {
                            int sumY = minY + maxY;
                            // The hotspot must lie within a quarter of the box size plus 2 px of
                            // the box centre on both axes.
                            boolean hotSpotOffCenter =
                                    Math.abs(resolved.hotX - (minX + maxX) / 2.0f) > bw * 0.25f + 2.0f
                                            || Math.abs(resolved.hotY - sumY / 2.0f) > bh * 0.25f + 2.0f;

                            if (hotSpotOffCenter) {
                                flagObj = Boolean.FALSE;
                            } else {
                                // 中间一行不透明像素很少，说明是竖线形的文本光标。
                                int midY = sumY / 2;
                                int coverage = 0;
                                for (int x = minX; x <= maxX; x++) {
                                    int pixel = resolved.pixels[resolved.width * midY + x];
                                    if ((pixel >>> 24) > 64 && ++coverage < 0) {
                                        throw new ArithmeticException("Count overflow has happened.");
                                    }
                                }

                                // For example, a middle row with 2 opaque pixels in a 7-wide box
                                // is at most max(4, 2) = 4, so the cursor counts as text.
                                int threshold = Math.max(4, bw / 3);
                                flagObj = coverage <= threshold;
                            }
                        }
                    }
                    wm.put(resolved, flagObj);
                }
                isTextCursor = ((Boolean) flagObj).booleanValue();
            }
        }
        // The log line is written only when the text flag changes.
        if (isTextCursor != this.cursorIsText) {
            String prefix;
            if (shape != null) {
                prefix = ObjectUtil.concatIntPair("image ", shape.width, "x", shape.height);
            } else {
                prefix = ObjectUtil.appendIntPrefix(shapeId, "id ");
            }
            log("cursor " + prefix + " text=" + isTextCursor);
        }
        cursorIsText = isTextCursor;
        surfaceView.requestRender();
    }

    // Mac 的屏幕尺寸变化：更新视口并重新居中。
    public final void onSurfaceSize(final VncClient client, int sw, int sh) {
        ViewportState renderer = this.renderer;
        synchronized (renderer.lock) {
            // Sizes below 1 become 1, so 0x0 becomes 1x1 with scroll centred at 0.5, 0.5.
            boolean zeroW = sw < 1;
            if (zeroW) sw = 1;
            renderer.pageCountX = sw;

            boolean zeroH = sh < 1;
            if (zeroH) sh = 1;
            renderer.pageCountY = sh;

            // The view is recentred on half the new surface size under the same lock applySettings
            // uses.
            renderer.scrollX = ((float) sw) / 2.0f;
            renderer.scrollY = ((float) sh) / 2.0f;
            renderer.updateScroll(true);
        }
        this.surfaceView.requestRender();

        this.mainHandler.post(new HostRunnable(this, (byte) 11));

        // A resize task for this client follows 150 ms after the immediate main-thread runnable.
        this.mainHandler.postDelayed(new ResizeTask(client, this, (byte) 1), 150L);
    }

    // 切到主线程执行。
    public final void postTask(VncClient client, FrameListener listener) {
        // The listener runs later on the main looper, paired with the client that raised it.
        FrameTask keys = new FrameTask(client, this, listener, (byte) 7);
        this.mainHandler.post(keys);
    }

    public final void handleEvent(VncClient client, ComposeHelper notification) {
        boolean isConnectedState = notification instanceof ConnectedState;
        // These two updates run on the caller's thread before the event is posted, so the full
        // refresh flag and the onFrameDrawn hook are already set when the main thread handles the
        // connected state.
        if (isConnectedState) {
            this.forceFullRefresh = true;
            this.overlayRenderer.onFrameDrawn = new ActionRunner(this, client, (byte) 4);
        }
        ActionTask2 task = new ActionTask2(this, client, notification, (byte) 13);
        this.postTask(client, task);
    }

    // 按设置选颜色格式：自动模式下走外网地址、Tailscale 或 SSH 隧道时用 16 位色。
    public final PixelFormat chooseColorMode(String addr, boolean overTunnel) {
        this.useRemoteRoute = overTunnel;
        // Besides a tunnel, only the two exact route labels compared here count as non-local. Any
        // other label, or null, counts as local.
        boolean nonLocalNetwork = overTunnel || Cache.areEqual(addr, "外网地址") || Cache.areEqual(addr, "Tailscale");
        QualityMode stdMode = (QualityMode) this.sessionSettings.standardQuality.getValue();
        boolean mode16bit = false;
        // The switch uses ordinal(), so reordering the QualityMode constants changes which setting
        // picks 16-bit colour.
        switch (stdMode.ordinal()) {
            case 0:
                if (nonLocalNetwork) mode16bit = true;
                break;
            case 1:
                mode16bit = false;
                break;
            case 2:
                mode16bit = true;
                break;
            default:
                WhenChecks.noBranchMatched();
                return null;
        }
        if (mode16bit) {
            return PixelFormat.BITS_16;
        }
        return PixelFormat.TRUE_COLOR;
    }

    // 取消清晰度切换计时；切换中则把进度恢复到 1。
    public final void cancelClarityTimer() {
        this.mainHandler.removeCallbacks(this.clarityRunnable);
        // Progress is reset only if a clarity switch was actually pending.
        if (this.clarityBoostPending) {
            this.uiState.renderProgress(1.0f);
        }
        this.clarityBoostPending = false;
    }

    public final void runInBackground(FrameListener action) {
        try {
            // Jobs submitted after executor.shutdown() are rejected and silently dropped.
            this.executor.execute(new JobRunnable(action, (byte) 4));
        } catch (RejectedExecutionException ignored) {
        }
    }

    // 新文字进队列，没有等待中的粘贴时立即发送。
    public final void enqueueText(String text) {
        SystemClock.elapsedRealtime();
        // Text is queued only on an active session with a client, non-empty text and control mode.
        // The observe check comes last, so its hint appears only when the others pass.
        if (rfbClient != null && uiState.isActive() && text.length() != 0 && !isObserveMode()) {
            ValuePair pair = new ValuePair(text, Boolean.FALSE);
            textQueue.addLast(pair);

            // If a paste is already awaiting its echo, the new text waits in the queue until
            // syncTypedText resumes draining.
            if (pendingPasteText == null) {
                drainPendingText();
            }
        }
    }

    // 写入手机剪贴板，并记下它的时间戳。
    public final void setClipboard(ClipData data) {
        ClipboardManager manager = clipboard;
        Object result;
        try {
            manager.setPrimaryClip(data);
            ClipDescription description = manager.getPrimaryClipDescription();
            // Recording the new clip's timestamp stops syncClipboard from sending this clip back
            // to the Mac. A missing description stores 0.
            clipboardTimestamp = description != null ? description.getTimestamp() : 0L;
            result = UnitValue.INSTANCE;
        } catch (Throwable th) {
            result = new Failure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        // A failure to write the clipboard is logged, not thrown.
        if (exception != null) {
            log("clipboard: can't set: " + exception);
        }
    }

    public final void showStatus(String message, boolean closable, List actions) {
        // Replaces any earlier status. closable and actions are carried in the new StatusState.
        StatusState status = new StatusState(message, closable, actions);
        this.uiState.status.setValue(status);
    }
}
