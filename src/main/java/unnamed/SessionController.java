/*
 * Coordinates one remote-desktop session: it builds the connection parameters, starts the protocol
 * on its own thread, and takes that client's callbacks back onto the main thread. It also runs the
 * local side of the session, covering typed text, clipboard exchange, file transfer, unlock
 * prompts, cursor shape and stats. Most state lives in plain fields that are read and written on
 * the main thread; the protocol-thread fields are volatile. Callbacks pass the client they came
 * from and are dropped if it is no longer rfbClient. sessionGeneration is bumped on every
 * disconnect, release or reset, so queued work from an older attempt can tell it is out of date.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.MediaCodecInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;
import android.view.VelocityTracker;

import androidx.compose.runtime.MutableState;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class SessionController implements ClientListener
{
	/**
	 * A fixed list of five ascending values, 1, 2, 4, 8 and 15.
	 */
	public static final List RECONNECT_DELAYS = CollectionsKt.listOf(new Integer[]{1, 2, 4, 8, 15});

	public boolean zoomAnimating;
	public boolean passwordTyping;
	public PasswordTimeoutTask passwordTimeoutTask;
	/**
	 * Run once on the main thread after the viewport size changed (SessionRunnable kind 9).
	 */
	public SessionAction pendingAction;
	/**
	 * Teardown state cleared on every disconnect (ActionDispatcher case 15): the idle task and
	 * whether it is posted, the keep-alive ping, its last answer, and the frame times and last
	 * frame the stats are computed from.
	 */
	public Runnable idleRunnable;
	public boolean idleScheduled;
	public Runnable pingRunnable;
	public Object lastPing;
	public final ArrayList frameTimes = new ArrayList();
	public Object lastFrame;
	public long finderFetchDeadline;
	public long lastInputTime;
	public ArrayList lastClipboardFiles;
	public long lastStatusTime;
	public long lastDecodeTime;
	public long lastRawBytes;
	public int decodeErrorCount;
	public int frameCountInWindow;
	public float displayRefreshRate;
	public boolean reconnecting;
	public float videoBitrate;
	public int reconnectAttempts;
	public float decodeLatency;
	public long reconnectDeadline;
	public float renderLatency;
	public boolean reconnectPending;
	public long clipboardSuppressedUntil;
	public float receivedBytesPerSecond;
	public Long pendingClipStamp;
	public boolean sessionEnding;
	public boolean fullScreen;
	public boolean closing;
	public volatile boolean cursorIsText;
	public boolean streamActive;
	public boolean zoomActive;
	/**
	 * Bumped by disconnect, release and resetSession; isCurrentGeneration compares a stored value
	 * against it. It is volatile because that comparison can run off the main thread.
	 */
	public volatile int sessionGeneration;
	public SshSession sshSession;
	public String requestedMode;
	public boolean observeOnly;
	public ServiceHandle serviceHandle;
	/**
	 * The live protocol client, or null between connections. Callbacks compare their client
	 * argument against it and ignore anything from a client that has since been replaced.
	 */
	public volatile VncClient rfbClient;
	public volatile boolean blocked;
	public boolean pointerLock;
	public volatile int cursorUpdateCount;
	public int streamWidth;
	public volatile int stripeIndex;
	public int heightPixels;
	public volatile int stripeCount;
	public volatile VideoDecoder2 frameStats;
	public volatile boolean decoderVerified;
	public volatile long lastPingTime;
	/**
	 * Null means no clipboard-routed text is waiting. A non-empty value is text sent through the
	 * clipboard and waiting for its echo. The empty string means the paste is done and only the
	 * delayed Enter step is still outstanding. drainTypedText sends nothing more until it is null
	 * again.
	 */
	public String pendingTypedText;
	public String lastConnectHost;
	public boolean echoPending;
	public String lastSentClip;
	public VncClient echoClient;
	public String lastReceivedText;
	/**
	 * Timestamp of the last clip seen or written locally; syncClipboardToMac only sends a clip
	 * whose timestamp differs from this one.
	 */
	public long clipboardStamp;
	public long lastCursorTime;
	/**
	 * True while the activity is in the background without keep-alive (set in onStop, cleared in
	 * onStart): audio stays off, and a reconnect is put off until the session is back in front.
	 */
	public boolean keepAwakeBlocked;
	public int generationCounter;
	/**
	 * Set by the video decoder's failure callback (SessionCommand 4); SessionCommand 3 reports its
	 * negation back to the decoder.
	 */
	public volatile boolean lostConnection;
	/**
	 * Photos copied in Finder whose paths have been asked for; null when no request is waiting.
	 */
	public List pendingFinderFiles;
	public boolean reconnectOnResume;
	/**
	 * True when the soft keyboard was opened for a text cursor, so it may be closed again.
	 */
	public boolean keyboardOpenedBySession;
	/**
	 * True once a connection has succeeded; only then does a lost connection reconnect by itself.
	 */
	public boolean wasConnected;
	public long reconnectStartedAt;
	/**
	 * Set where the D-pad of a remote control drives the pointer; the hint is shown once.
	 */
	public boolean remoteHintEnabled;
	public boolean remoteHintShown;
	/**
	 * The monitor the user picked; selectionPending is set once the client was asked to show it.
	 */
	public Long selectedId;
	public boolean selectionPending;
	/**
	 * Arrays.hashCode of the last image taken from the Mac's clipboard.
	 */
	public int lastImageHash;
	/**
	 * Set once the user was told that Android kept a Command-key shortcut, so it is told once.
	 */
	public boolean captureNoticeShown;

	public final SessionActivity activity;
	public final SavedHost config;
	public final String sessionPassword;
	public final RemoteScreenView surface;
	public final CursorState renderer;
	public final FrameState frameState;
	public final BufferCache inputStats;
	public final ServiceHandle notifier;
	public final SessionHost host;
	public final SessionState sessionState;
	public final AppSettings appSettings;
	public final Handler mainHandler;
	public final AacPlayer keepAwake;
	public final ClipboardManager clipboard;
	public final FileSender fileSender;
	public final SessionRunnable finderFetchTimeout;
	public List pendingStatusNotes;
	public final MutableState downloadFolder;
	public final ArrayList pendingFiles;
	public final SessionRunnable reconnectRunnable;
	public final ConnectivityManager connectivityManager;
	public final NetworkWatcher networkCallback;
	public final KeyboardInput keyboardInput;
	public final TouchpadGestureHandler inputProcessor;
	public final RemoteInput pointerInput;
	public final boolean hdrSupported;
	public final SessionRunnable refreshTask;
	/**
	 * True only after the network callback registered without error. disconnect and release use it
	 * so they unregister at most once.
	 */
	public boolean registrationOk;
	public final SessionRunnable clarityTask;
	public final SessionRunnable zoomResetTask;
	public PixelFormat colorDepth;
	public final SessionRunnable unlockTask;
	public final ExecutorService executor;
	public final ArrayList pendingClipboardSends;
	public final ArrayDeque typedTextQueue;
	public final SessionRunnable typedTextFlushTask;
	public final SessionRunnable typedTextEchoTask;
	/**
	 * Keeps insertion order, which releaseHeldKeys relies on to pick the order in which keys go
	 * up.
	 */
	public final LinkedHashSet heldKeys;
	public final ViewPressTask dimmingTask;

	/**
	 * Wires the input handlers and tasks to this controller. applyConfig runs once the input
	 * handlers exist, so the first touch, key and render settings are in place before any
	 * connection. Registering the network callback is wrapped so that a failure there only leaves
	 * registrationOk false and does not abort construction.
	 */
	public SessionController(SessionActivity activity, SavedHost config, String password, RemoteScreenView surface, CursorState renderer, FrameState frameState, BufferCache inputStats, ServiceHandle notifier, SessionHost host)
	{
		// Creates a session controller for one connection.
		this.activity = activity;
		this.config = config;
		this.sessionPassword = password;
		this.surface = surface;
		this.renderer = renderer;
		this.frameState = frameState;
		this.inputStats = inputStats;
		this.notifier = notifier;
		this.host = host;
		sessionState = new SessionState();
		appSettings = KeyCodes.appOf(activity).getSettings();
		mainHandler = new Handler(Looper.getMainLooper());
		keepAwake = new AacPlayer(new SessionAction(this, (byte) 14));
		clipboard = activity.getSystemService(ClipboardManager.class);
		fileSender = new FileSender(activity, new SessionCommand(this, (byte) 0), new SessionAction(this, (byte) 15), new SessionAction(this, (byte) 1));
		finderFetchTimeout = new SessionRunnable(this, (byte) 3);
		pendingStatusNotes = CollectionsKt.emptyList();
		downloadFolder = StateFlows.mutableStateOf(FolderKind.DOWNLOADS);
		pendingFiles = new ArrayList();
		reconnectRunnable = new SessionRunnable(this, (byte) 4);
		connectivityManager = activity.getSystemService(ConnectivityManager.class);
		networkCallback = new NetworkWatcher(this);
		keyboardInput = new KeyboardInput(new SessionCallbacks(this));
		inputProcessor = new TouchpadGestureHandler(surface, renderer, new SessionCallbacks(this));
		pointerInput = new RemoteInput(surface, renderer, inputProcessor, new SessionInfoLambda(this, (byte) 0), new SessionCallbacks(this));
		hdrSupported = DeviceInfo.supportsHdr(activity);
		refreshTask = new SessionRunnable(this, (byte) 5);
		// Needs inputProcessor, keyboardInput, renderer and keepAwake to be assigned already,
		// which is why it comes after them.
		applyConfig();
		frameState.cursorImage = ImageCursors.forId(0);
		frameState.cursorDirty = true;
		Object registration;
		try {
			connectivityManager.registerDefaultNetworkCallback(networkCallback);
			registration = Unit.INSTANCE;
		} catch (Throwable error) {
			registration = new Failure(error);
		}
		// A caught Failure turns into false, which stops the later unregister calls from touching
		// a callback that was never registered.
		registrationOk = !(registration instanceof Failure);
		clarityTask = new SessionRunnable(this, (byte) 6);
		zoomResetTask = new SessionRunnable(this, (byte) 7);
		colorDepth = PixelFormat.TRUE_COLOR;
		this.surface.setOnPointerCaptureChange(new SessionAction(this, (byte) 0));
		unlockTask = new SessionRunnable(this, (byte) 0);
		// Worker tasks go to one background thread, so they run one at a time in the order
		// submitted.
		executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 7));
		pendingClipboardSends = new ArrayList();
		typedTextQueue = new ArrayDeque();
		typedTextFlushTask = new SessionRunnable(this, (byte) 1);
		typedTextEchoTask = new SessionRunnable(this, (byte) 2);
		heldKeys = new LinkedHashSet();
		dimmingTask = new ViewPressTask(this, (byte) 1);
	}

	public static void log(String message) {
		AppLog.INSTANCE.log(message);
	}

	/**
	 * Alpha goes back to fully opaque only if a zoom was active, and any pending zoom-reset task
	 * is cancelled either way.
	 */
	public final void clearZoom() {
		mainHandler.removeCallbacks(zoomResetTask);
		if (zoomActive) {
			Float alpha = 1.0F;
			sessionState.setContentAlpha(alpha);
		}
		zoomActive = false;
	}

	public final void runOnWorker(Task task) {
		// After disconnect or release has shut the executor down, execute throws
		// RejectedExecutionException; that is swallowed here, so tasks submitted late are simply
		// dropped.
		try {
			executor.execute(new JobRunnable(task, (byte) 4));
		} catch (RejectedExecutionException ignored) {
		}
	}

	public final void enqueueText(String text) {
		SystemClock.elapsedRealtime();
		// Text is ignored when there is no client, no connection or no text, or when the session
		// is observe-only; isObserveBlocked also shows a notice in that last case.
		if (rfbClient != null && sessionState.isConnected() && text.length() != 0 && !isObserveBlocked()) {
			ArrayDeque queue = this.typedTextQueue;
			Boolean pressEnter = Boolean.FALSE;
			queue.addLast(new Pair(text, pressEnter));
			// Drains at once only when no clipboard-routed text is waiting. Otherwise the entry
			// waits in the queue until confirmTextEcho clears the pending text.
			if (pendingTypedText == null) {
				drainTypedText();
			}
		}
	}

	public final void setClipboard(ClipData clip) {
		// Sets the local clipboard from remote data.
		ClipboardManager manager = this.clipboard;
		Object result;
		try {
			manager.setPrimaryClip(clip);
			ClipDescription clipDescription = manager.getPrimaryClipDescription();
			// Saves the new clip's own timestamp, so the next syncClipboardToMac sees no change
			// and does not send remote data back to where it came from.
			clipboardStamp = clipDescription != null ? clipDescription.getTimestamp() : 0L;
			result = Unit.INSTANCE;
		} catch (Throwable thrown) {
			result = new Failure(thrown);
		}
		Throwable throwable = result instanceof Failure ? ((Failure) result).cause : null;
		if (throwable != null) {
			log("clipboard: can't set: " + throwable);
		}
	}

	public final void showStatus(String message, boolean error, List actions) {
		// Publishes a status card to the session state.
		ClipboardStatus status = new ClipboardStatus(message, error, actions);
		sessionState.status.setValue(status);
	}

	/**
	 * Unlike release, this clears every pending main-thread callback, prunes stored clip data in
	 * the background and keeps the notifier running. Bumping sessionGeneration first makes any
	 * queued work from the old connection stale.
	 */
	public final void disconnect() {
		// Releases protocol resources and cached UI state.
		sessionGeneration++;
		closeSshSession();
		mainHandler.removeCallbacksAndMessages(null);
		generationCounter++;
		// Unregistering is skipped if registration failed, and its errors are ignored so teardown
		// always continues.
		if (registrationOk) {
			try {
				connectivityManager.unregisterNetworkCallback(networkCallback);
			} catch (Throwable ignored) {
			}
		}
		registrationOk = false;
		fileSender.stop();
		executor.shutdown();
		Context applicationContext = activity.getApplicationContext();
		ThreadsKt.thread(true, false, null, "clip.prune", -1, new PruneTask(this, applicationContext));
		resetInputState();
		keepAwake.setRunning(false);
		VncClient client = this.rfbClient;
		if (client != null) {
			client.close();
		}
		this.rfbClient = null;
	}

	/**
	 * Builds ConnectParams from settings, saved-host config and debug overrides, then starts the
	 * client on a daemon thread. The call returns without waiting for the connection.
	 */
	public final void connect2(String targetHost, int port, String targetLabel, boolean isObservation) {
		keepAwake.setRunning(appSettings.getPlayMacAudio() && !keepAwakeBlocked);

		// With an empty address no client is created, and a status card offers the connect and
		// close actions instead.
		if (targetHost.length() == 0) {
			String message = getFormattedString(R.string.session_status_no_address, config.name);
			Pair[] actions = new Pair[2];
			String reconnectLabel = getFormattedString(R.string.session_action_reconnect);
			MethodReference reconnect = new MethodReference(0, this, SessionController.class, "connect", "connect()V", 0, (byte) 22);
			actions[0] = new Pair(reconnectLabel, reconnect);
			String closeLabel = getFormattedString(R.string.session_action_close);
			MethodReference close = new MethodReference(0, this, SessionController.class, "close", "close()V", 0, (byte) 23);
			actions[1] = new Pair(closeLabel, close);
			showStatus(message, false, CollectionsKt.listOf(actions));
			return;
		}
		lastConnectHost = targetHost;
		requestedMode = targetLabel;
		VirtualDisplayRequest displayRequest = computeStreamSize();
		boolean useHighPerformance;
		// The hp path is chosen only when the setting allows it, a stream size exists (clarity
		// uses a virtual display and the width is known), session state has not disabled it, and
		// this is not an observation.
		if (appSettings.getHighPerformance() && displayRequest != null && !(Boolean) sessionState.hpDisabled.getValue() && !isObservation) {
			useHighPerformance = true;
		} else {
			useHighPerformance = false;
		}
		boolean h264Only = appSettings.getVideoCodec() == CodecType.H264;

		Map experiments = loadExperiments();
		if (!experiments.isEmpty()) {
			log("experiment overrides: " + experiments);
		}

		String clientName;
		// In control mode the device name setting is read. If that read fails or the name is
		// missing or blank, Build.MODEL is used, and the prefixed name is cut to 40 characters.
		if (config.askToConnect) {
			Object realName;
			try {
				realName = Settings.Global.getString(activity.getContentResolver(), "device_name");
			} catch (Throwable error) {
				realName = new Failure(error);
			}
			String device = (String) (realName instanceof Failure ? null : realName);
			if (device != null) {
				if (StringsKt.isBlank(device)) {
					device = null;
				}
				if (device == null) {
					device = Build.MODEL;
				}
			} else {
				device = Build.MODEL;
			}
			clientName = StringsKt.take("Mirra \u00b7 " + device, 40);
		} else {
			clientName = config.username;
		}

		String password;
		ConnectionMode mode;
		if (config.askToConnect) {
			mode = ConnectionMode.CONTROL;
			password = "";
		} else {
			password = sessionPassword;
			mode = null;
		}

		CodecKind h264 = CodecKind.H264;
		Set codecs;
		// The H264-only setting offers just H264; otherwise H264 and HEVC are both offered.
		if (h264Only) {
			codecs = Collections.singleton(h264);
		} else {
			codecs = SetsKt.setOf(new CodecKind[]{h264, CodecKind.HEVC});
		}

		String stripesValue = (String) loadExperiments().get("stripes");
		Integer parsedStripes;
		int streamCount;
		// A debug "stripes" override wins if it parses as an int. Otherwise it is 1 stream for
		// H264-only and 4 when HEVC is allowed; for example, a "stripes=2" line gives 2.
		if (stripesValue != null && (parsedStripes = StringsKt.toIntOrNull(stripesValue)) != null) {
			streamCount = parsedStripes;
		} else {
			streamCount = h264Only ? 1 : 4;
		}
		String featuresValue = (String) experiments.get("features");

		String dropValue = (String) experiments.get("drop");
		Integer parsedDrop;
		int dropPercent;
		// -1 is the value used when no parsable "drop" override exists.
		if (dropValue != null && (parsedDrop = StringsKt.toIntOrNull(dropValue)) != null) {
			dropPercent = parsedDrop;
		} else {
			dropPercent = -1;
		}

		File dir;
		File captureFile;
		// A capture file is made only on the hp path, when the record setting or a debug
		// "record=1" override is on and the external "hpdump" folder is available.
		if (useHighPerformance && ((Boolean) appSettings.recordVideo.getValue() || Equality.areEqual(experiments.get("record"), "1"))
				&& (dir = activity.getExternalFilesDir("hpdump")) != null) {
			Object[] stale = dir.listFiles();
			if (stale != null) {
				FileAgeComparator byNewest = new FileAgeComparator((byte) 10);
				if (stale.length != 0) {
					stale = Arrays.copyOf(stale, stale.length);
					if (stale.length > 1) {
						Arrays.sort(stale, byNewest);
					}
				}
				List staleList = Arrays.asList(stale);
				// Keep the three newest dumps.
				Iterator iterator = CollectionsKt.drop(staleList, 3).iterator();
				while (iterator.hasNext()) {
					((File) iterator.next()).delete();
				}
			}
			// Files are named from local time in a fixed US-locale format, for example
			// hp-YYYYMMDD-HHMMSS.bin.
			String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
			captureFile = new File(dir, HashUtil.concatThree("hp-", stamp, ".bin"));
		} else {
			captureFile = null;
		}

		AacPlayer hpAudio = keepAwake;
		// Also records observeOnly and stores the chosen depth in colorDepth, which the stats
		// overlay reads.
		PixelFormat depth = colorDepth = chooseColorDepth(targetLabel, isObservation);
		String deviceLabel = StringsKt.take("Mirra \u00b7 " + Build.MODEL, 60);
		ConnectParams params = new ConnectParams(targetHost, port, clientName, password, displayRequest, useHighPerformance,
				new SessionCommand(this, (byte) 2), codecs, streamCount, featuresValue, dropPercent, captureFile,
				hpAudio, deviceLabel, mode, depth, new SessionAction(this, (byte) 19));
		VncClient client = new VncClient(params);
		// Makes this controller the client's listener; the callbacks below receive the client so
		// they can check it is still the current one.
		client.listener = this;
		rfbClient = client;
		sessionState.monitorList.setValue(CollectionsKt.emptyList());
		sessionEnding = false;
		frameState.framebuffer = client.framebuffer;
		String label = targetLabel == null ? "?" : targetLabel;
		CodecType codec = appSettings.getVideoCodec();
		log("connecting to " + targetHost + ":" + port + " via " + label + " vd=" + displayRequest + " hp=" + useHighPerformance
				+ " codec=" + codec);

		// The protocol runs on its own daemon thread at priority 6, so it will not keep the
		// process alive on exit.
		Thread thread = new Thread(new ProtocolRunnable(client, (byte) 1), "rfb.protocol");
		thread.setDaemon(true);
		thread.setPriority(6);
		thread.start();
	}

	public final String buildStatsText() {
		// Builds the stats text shown in the overlay.
		VncClient client = this.rfbClient;
		// Without a client there is nothing to report, so the overlay text is empty.
		if (client == null) {
			return "";
		}
		Display display = surface.getDisplay();
		// When the surface is not attached to a display, 0 is shown as the refresh rate.
		float refreshRate = display != null ? display.getRefreshRate() : 0.0F;
		StringBuilder builder = new StringBuilder(getFormattedString(R.string.session_stats_display,
				Float.valueOf(refreshRate), Float.valueOf(displayRefreshRate)));
		if (!frameState.hpActive) {
			builder.append(" \u00b7 ");
			float bitrate = this.receivedBytesPerSecond;
			String bitrateStr;
			// Scales the byte rate by thousands: for example, 2,500,000 becomes "2.5 MB", 48,000
			// becomes "48 KB" and 512 becomes "512 B".
			if (bitrate >= 1E06F) {
				bitrateStr = String.format("%.1f MB", Arrays.copyOf(new Object[]{Float.valueOf(bitrate / 1E06F)}, 1));
			} else if (bitrate >= 1000.0F) {
				bitrateStr = String.format("%.0f KB", Arrays.copyOf(new Object[]{Float.valueOf(bitrate / 1000.0F)}, 1));
			} else {
				bitrateStr = String.format("%.0f B", Arrays.copyOf(new Object[]{Float.valueOf(bitrate)}, 1));
			}
			int colorDepthRes;
			if (this.colorDepth == PixelFormat.TRUE_COLOR) {
				colorDepthRes = R.string.session_depth_full;
			} else {
				colorDepthRes = R.string.session_depth_saving;
			}
			builder.append(getFormattedString(R.string.session_stats_receiving, bitrateStr,
					getFormattedString(colorDepthRes)));
		}

		// In hp mode, bitrate and latency are shown per stripe. For example, videoBitrate 40 with
		// 4 stripes shows 10, and a stripe count of 0 is treated as 1 so the division never uses
		// zero.
		if (frameState.hpActive) {
			MediaSession mediaSession = client.hpSession;
			SessionStats mediaStats;
			if (mediaSession != null) {
				mediaStats = mediaSession.stats;
			} else {
				mediaStats = null;
			}
			VideoDecoder2 decodeStats = this.frameStats;
			Object[] latencyData = new Object[2];
			Object[] videoArgs = new Object[1];
			int stripes = Math.max(1, inputStats.capacity);
			builder.append(" \u00b7 ");
			float bitrateTotal = videoBitrate;
			float stripeDivisor = stripes;
			videoArgs[0] = bitrateTotal / stripeDivisor;
			builder.append(getFormattedString(R.string.session_stats_video, videoArgs));
			builder.append('\n');
			latencyData[0] = decodeLatency / stripeDivisor;
			latencyData[1] = renderLatency / stripeDivisor;
			builder.append(getFormattedString(R.string.session_stats_mac_decode, latencyData));
			if (mediaStats != null) {
				builder.append('\n');
				builder.append(getFormattedString(R.string.session_stats_counters, Long.valueOf(mediaStats.packets),
						Integer.valueOf(mediaStats.keyFrames), Integer.valueOf(mediaStats.decoded),
						Integer.valueOf(mediaStats.errors), Integer.valueOf(mediaStats.pictures),
						Long.valueOf(mediaStats.authFailures)));
			}
			// Decoder lines appear only once a decoder stats object has been set.
			if (decodeStats != null) {
				Object[] decodeData = new Object[4];
				Pair latency = decodeStats.latency();
				float decodeMs = ((Number) latency.getFirst()).floatValue();
				float renderMs = ((Number) latency.getSecond()).floatValue();
				builder.append('\n');
				decodeData[0] = decodeMs;
				decodeData[1] = renderMs;
				decodeData[2] = decodeStats.queuedFrames();
				decodeData[3] = decodeStats.skippedFrames();
				builder.append(getFormattedString(R.string.session_stats_latency, decodeData));
				builder.append("\n".concat(decodeStats.getName()));
			}
		}

		return builder.toString();
	}

	/**
	 * The args array is copied before it is passed on, so the caller's array is never handed to
	 * getString.
	 */
	public final String getFormattedString(int resId, Object... args) {
		// Formats a localized string.
		Object[] spreadArgs = Arrays.copyOf(args, args.length);
		String string = activity.getString(resId, spreadArgs);
		return string;
	}

	public final void syncClipboardToMac() {
		// Sends the local clipboard to the Mac.
		VncClient connection = this.rfbClient;
		// Local clips are sent only when a client exists, the session is connected and it is not
		// observe-only.
		if (connection != null && sessionState.isConnected() && !sessionState.isObserving()) {
			Object rawDescription;
			try {
				rawDescription = clipboard.getPrimaryClipDescription();
			} catch (Throwable error) {
				rawDescription = new Failure(error);
			}
			ClipDescription description = (ClipDescription) (rawDescription instanceof Failure ? null : rawDescription);
			// A clip is handled only when its timestamp differs from clipboardStamp. The stamp is
			// updated before the read, so a clip that cannot be read is not retried.
			if (description != null && description.getTimestamp() != clipboardStamp) {
				clipboardStamp = description.getTimestamp();
				Object rawItem;
				try {
					ClipData clip = clipboard.getPrimaryClip();
					if (clip != null) {
						rawItem = clip.getItemAt(0);
					} else {
						rawItem = null;
					}
				} catch (Throwable error) {
					rawItem = new Failure(error);
				}
				ClipData.Item item = (ClipData.Item) (rawItem instanceof Failure ? null : rawItem);
				if (item != null) {
					Uri uri = item.getUri();
					// An image URI goes to the worker thread only when the client reports
					// extensions; otherwise the item falls through and is sent as text.
					if (uri != null && description.hasMimeType("image/*") && connection.hasExtensions()) {
						runOnWorker(new ClipboardImageReader(this, connection, uri));
						return;
					}
					Object rawText;
					try {
						CharSequence sequence = item.coerceToText(activity);
						if (sequence != null) {
							rawText = sequence.toString();
						} else {
							rawText = null;
						}
					} catch (Throwable error) {
						rawText = new Failure(error);
					}
					String text = (String) (!(rawText instanceof Failure) ? rawText : null);
					// Empty text is skipped, and so is text equal to the last clip sent or to
					// lastReceivedText. This keeps a clip that just arrived, or text typed through
					// the clipboard, from being sent again.
					if (text != null && text.length() != 0 && !text.equals(lastSentClip) && !text.equals(lastReceivedText)) {
						lastReceivedText = text;
						String html = item.getHtmlText();
						// Attach rich HTML only when the Mac peer can receive it.
						if (html != null && connection.hasExtensions()) {
							Pair[] entries = new Pair[2];
							Charset charset = Charsets.UTF_8;
							entries[0] = new Pair("public.html", html.getBytes(charset));
							entries[1] = new Pair("public.utf8-plain-text", text.getBytes(charset));
							connection.sendClipboardItems(CollectionsKt.listOf(entries));
							log("clipboard \u2192 Mac (" + text.length() + " chars, with HTML)");
						} else {
							connection.sendClipboardText(text);
							log("clipboard \u2192 Mac (" + text.length() + " chars)");
						}
					}
				}
			}
		}
	}

	/**
	 * The message is paired with its nanoTime stamp, and the same stamp is handed to the task
	 * posted 2.6 s later; a newer notice carries a different stamp.
	 */
	public final void showNotice(String message) {
		long now = System.nanoTime();
		Long stamp = now;
		Pair pendingNotice = new Pair(message, stamp);
		sessionState.notice.setValue(pendingNotice);
		ClarityReset fadeOut = new ClarityReset((byte) 1, now, this);
		mainHandler.postDelayed(fadeOut, 2600L);
	}

	public final void toggleSoftKeyboard() {
		SessionState state = sessionState;
		// Showing the keyboard is refused while observing, but hiding it is always allowed.
		// Because of the short-circuit, the observe notice appears only on a show attempt.
		if (!state.isKeyboardShown() && isObserveBlocked()) {
			return;
		}
		streamActive = false;
		boolean toggleValue = !state.isKeyboardShown();
		state.keyboardShown.setValue(toggleValue);
		boolean keyboardVisible = state.isKeyboardShown();
		SessionActivity hostActivity = (SessionActivity) host.activity;
		WeakReference current = SessionActivity.current;
		hostActivity.setSoftKeyboardVisible(keyboardVisible);
	}

	public final void updateVirtualDisplay() {
		VirtualDisplayRequest size = computeStreamSize();
		VncClient client = this.rfbClient;
		// When the computed size differs from the client's current display size, the display is
		// resized. If a zoom is active it stays, and the content is dimmed to 0.6.
		if (size != null && client != null && client.displaySize != null && !Equality.areEqual(client.displaySize, size)) {
			client.resizeDisplay(size);
			if (zoomActive) {
				sessionState.setContentAlpha(0.6F);
				return;
			}
		} else {
			// In every other case, including an unchanged size or an unknown current size, the
			// zoom is cleared and the display is resized whenever a size and a client exist.
			clearZoom();
			if (size != null && client != null) {
				client.resizeDisplay(size);
			}
		}
	}

	/**
	 * Nothing happens for an empty list or an observe-only session; isObserveBlocked shows its
	 * notice in the observe case.
	 */
	public final void sendFiles(List files) {
		// Sends selected files over the session.
		if (!files.isEmpty() && !isObserveBlocked()) {
			if (sessionState.isConnected()) {
				VncClient client = rfbClient;
				if (client != null && client.supportsFileTransfer()) {
					fileSender.send(getRemoteDesktopPath(), files);
					return;
				}
			}
			// While reconnecting, files wait in pendingFiles and the user gets a plural notice
			// with the count.
			if (reconnecting) {
				CollectionsKt.addAll(pendingFiles, (Iterable) files);
				log("filecopy: " + files.size() + " file(s) wait for the connection");
				showNotice(getPluralString(R.plurals.session_upload_after_reconnect, files.size(), files.size()));
				return;
			}
			showNotice(getFormattedString(R.string.session_file_transfer_unsupported));
		}
	}

	/**
	 * A user name "u" with folder name "F" gives "/Users/u/F"; an empty user name gives "~/F".
	 */
	public final String getRemoteDesktopPath() {
		// Builds the remote path of the chosen folder.
		String userName = config.username;
		int length = userName.length();
		String folder = ((FolderKind) downloadFolder.getValue()).folderName;
		if (length > 0) {
			return "/Users/" + userName + "/" + folder;
		}
		return "~/".concat(folder);
	}

	public final void requestUnlock() {
		// Asks for the phone's own unlock before unlocking the Mac.
		BiometricUnlockHelper helper = BiometricUnlockHelper.INSTANCE;
		SessionActivity activity = this.activity;
		// Devices without a screen lock get a notice instead of the prompt.
		if (!BiometricUnlockHelper.isBiometricAvailable(activity)) {
			showNotice(getFormattedString(R.string.session_unlock_no_phone_lock));
			return;
		}
		helper.showPrompt(activity, getFormattedString(R.string.session_unlock_title),
				getFormattedString(R.string.session_unlock_subtitle, config.name), new SessionCommand(this, (byte) 5));
	}

	/**
	 * Hides the prompt first. A non-null choice is stored on the saved host that has this config's
	 * id, and the list is saved only if that host is found. False ends with a hint; true or null
	 * goes on to requestUnlock.
	 */
	public final void onUnlockChoice(Boolean unlockEnabled) {
		sessionState.unlockPrompt.setValue(Boolean.FALSE);
		if (unlockEnabled != null) {
			HostStore store = KeyCodes.appOf(activity).getHosts();
			HostList hosts = (HostList) store.hosts;
			ListIterator iterator = hosts.listIterator();
			int index = 0;
			while (true) {
				ListIterator hostIterator = iterator;
				if (hostIterator.hasNext()) {
					if (!Equality.areEqual(((SavedHost) hostIterator.next()).id, this.config.id)) {
						index++;
						continue;
					}
				} else {
					// Running off the end of the list marks the host as not found, so no copy or
					// save happens.
					index = -1;
				}
				if (index >= 0) {
					hosts.set(index, SavedHost.copy((SavedHost) hosts.get(index), null, null, 0, null, null, false, null, 0,
							null, null, unlockEnabled, 4095));
					store.save();
				}
				break;
			}
		}
		if (Equality.areEqual(unlockEnabled, Boolean.FALSE)) {
			showNotice(getFormattedString(R.string.session_unlock_later_hint));
			return;
		}
		requestUnlock();
	}

	/**
	 * Copies the current settings into the input, render and keep-awake helpers. Also called from
	 * the constructor, so every value it touches must already be set.
	 */
	public final void applyConfig() {
		// Applies updated user settings to the active session.
		TouchpadGestureHandler processor = inputProcessor;
		TouchMode mode = (TouchMode) appSettings.touchMode.getValue();
		processor.pointerMode = mode;
		inputProcessor.sensitivity = ((ScrollSpeed) appSettings.scrollSpeed.getValue()).factor;
		inputProcessor.naturalScroll = (Boolean) appSettings.invertScroll.getValue();

		KeyboardInput keyboard = keyboardInput;
		Map bindings = (Map) appSettings.keyBindings.getValue();
		LinkedHashMap filtered = new LinkedHashMap();
		for (Map.Entry entry : (Set<Map.Entry>) bindings.entrySet()) {
			// PASS_THROUGH entries are left out, so those keys have no binding in the map the
			// keyboard gets.
			if ((KeyAction) entry.getValue() != KeyAction.PASS_THROUGH) {
				filtered.put(entry.getKey(), entry.getValue());
			}
		}
		// Re-keys the remaining bindings by their int key code, in the same order.
		Map converted = new LinkedHashMap(MapsKt.mapCapacity(filtered.size()));
		for (Map.Entry entry : (Set<Map.Entry>) filtered.entrySet()) {
			converted.put((int) ((MappedKey) entry.getKey()).keyCode, entry.getValue());
		}
		keyboard.bindings = converted;

		KeyboardInput debugTarget = keyboardInput;
		// Debug key logging is on only in a debuggable build.
		int debuggable = activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
		debugTarget.debugLogging = debuggable != 0;

		CursorState renderState = renderer;
		KeyboardMode settings = (KeyboardMode) appSettings.keyboardMode.getValue();
		// Render settings are swapped under the renderer's lock so a frame in progress never sees
		// a half-updated state.
		synchronized (renderState.lock) {
			renderState.renderSettings = settings;
			renderState.update(true);
		}

		// Cursor scale is screen density times the size factor; for example, density 2.75 with
		// factor 1.5 gives 4.125.
		frameState.cursorScale = activity.getResources().getDisplayMetrics().density * ((CursorSize) appSettings.cursorSize.getValue()).px;
		keepAwake.setRunning(appSettings.getPlayMacAudio() && !keepAwakeBlocked);
		surface.requestRender();
	}

	public final void cancelPasswordTyping() {
		// Cancels password typing and releases held input.
		if (!passwordTyping) {
			return;
		}
		// Returns early unless typing is in progress. Otherwise it cancels the timeout, then sends
		// key-up for every held key before the set is cleared.
		generationCounter++;
		passwordTyping = false;
		PasswordTimeoutTask timeout = passwordTimeoutTask;
		if (timeout != null) {
			mainHandler.removeCallbacks(timeout);
		}
		passwordTimeoutTask = null;
		VncClient client = rfbClient;
		if (client != null) {
			releaseHeldKeys(client);
		}
		heldKeys.clear();
		log("unlock: password typing cancelled");
	}

	public final void confirmTextEcho(String liveText) {
		// Confirms remote echo before flushing queued text.
		String queued = this.pendingTypedText;
		// Only a non-empty pending text can be confirmed, so the empty "Enter pending" state
		// ignores further echoes.
		if (queued != null && queued.length() != 0) {
			// Line endings are normalized before comparing, so an echo of "a\r\nb" or "a\rb"
			// matches queued "a\nb".
			String normalized = StringsKt.replace(liveText, "\r\n", "\n", false).replace('\r', '\n');
			if (normalized.equals(StringsKt.replace(queued, "\r\n", "\n", false))) {
				mainHandler.removeCallbacks(typedTextFlushTask);
				mainHandler.removeCallbacks(typedTextFlushTask);
				if (this.pendingTypedText != null) {
					this.pendingTypedText = null;
					VncClient client = rfbClient;
					// If the client went away while waiting, the remaining queued text is dropped.
					if (client == null) {
						typedTextQueue.clear();
						return;
					}
					// Paste the text on the Mac (Super+V).
					client.sendKey(65515, true);
					client.sendKey(118, true);
					client.sendKey(118, false);
					client.sendKey(65515, false);
					// When the entry asked for Enter, the pending text becomes "" so draining
					// stays blocked until the echo task runs 150 ms later with echoClient.
					if (echoPending) {
						this.pendingTypedText = "";
						echoClient = client;
						mainHandler.postDelayed(typedTextEchoTask, 150L);
						return;
					}
					drainTypedText();
				}
			}
		}
	}

	/**
	 * Full teardown at the end of a session. Unlike disconnect, it removes only the clipboard poll
	 * from the handler, cancels password typing and stops the notifier.
	 */
	public final void release() {
		// Ends the session and releases its resources.
		sessionGeneration++;
		closeSshSession();
		mainHandler.removeCallbacks(reconnectRunnable);
		reconnectPending = false;
		if (registrationOk) {
			try {
				connectivityManager.unregisterNetworkCallback(networkCallback);
			} catch (Throwable ignored) {
			}
		}
		registrationOk = false;
		fileSender.stop();
		executor.shutdown();
		// Runs while rfbClient is still set, so held keys are released on the remote before the
		// client is closed.
		cancelPasswordTyping();
		resetInputState();
		keepAwake.setRunning(false);
		VncClient client = this.rfbClient;
		if (client != null) {
			client.close();
		}
		this.rfbClient = null;
		notifier.invoke();
	}

	public final void closeSshSession() {
		// Closes the SSH session in the background.
		SshSession ssh = this.sshSession;
		if (ssh == null) {
			return;
		}
		// The field is cleared before the close is queued, so calling this again does nothing and
		// the close never runs twice.
		this.sshSession = null;
		ThreadsKt.thread(true, false, null, "ssh.close", -1, new ClosingTask(ssh, (byte) 10));
	}

	/**
	 * Does nothing without a client or in observe-only mode.
	 */
	public final void sendKeyEvents(int keycode, List modifiers) {
		// Presses the modifiers, taps the key, then releases the modifiers in reverse order.
		VncClient client = this.rfbClient;
		if (client != null && !isObserveBlocked()) {
			SystemClock.elapsedRealtime();
			ArrayList downEvents = new ArrayList(CollectionsKt.collectionSizeOrDefault(modifiers, 10));
			Iterator iterator = modifiers.iterator();
			while (iterator.hasNext()) {
				Integer modifierKeycode = ((Number) iterator.next()).intValue();
				downEvents.add(new Pair(modifierKeycode, Boolean.TRUE));
			}
			Pair[] keyEvents = new Pair[2];
			Integer keyDown = keycode;
			keyEvents[0] = new Pair(keyDown, Boolean.TRUE);
			Integer keyUp = keycode;
			keyEvents[1] = new Pair(keyUp, Boolean.FALSE);
			// For key 99 with modifiers [65513, 65515], the events are 65513 down, 65515 down, 99
			// down, 99 up, 65515 up and 65513 up.
			List withModifiers = CollectionsKt.plus(downEvents, (Iterable) CollectionsKt.listOf(keyEvents));
			List releaseEvents = CollectionsKt.asReversed(modifiers);
			ArrayList releaseList = new ArrayList(CollectionsKt.collectionSizeOrDefault(releaseEvents, 10));
			Iterator reverseIterator = releaseEvents.iterator();
			while (true) {
				Iterator cursor = reverseIterator;
				if (!cursor.hasNext()) {
					break;
				}
				Integer reverseKeycode = ((Number) cursor.next()).intValue();
				releaseList.add(new Pair(reverseKeycode, Boolean.FALSE));
			}
			List events = CollectionsKt.plus((Collection) withModifiers, (Iterable) releaseList);
			int size = events.size();
			int index = 0;
			int position = 0;
			while (position < size) {
				Object item = events.get(position);
				position++;
				int nextIndex = index + 1;
				// The index < 0 check only guards against int overflow of the counter.
				if (index < 0) {
					CollectionsKt.throwIndexOverflow();
					throw null;
				}
				Pair event = (Pair) item;
				int key = ((Number) event.getFirst()).intValue();
				boolean pressed = (Boolean) event.getSecond();
				// Space the events 30 ms apart so macOS sees each one.
				if (index == 0) {
					client.sendKey(key, pressed);
				} else {
					// The first event goes out at once and each later one is posted index × 30 ms
					// later on the main thread; in the example above, the last release comes at
					// 150 ms.
					mainHandler.postDelayed(new DelayedSend(this, client, pressed, key), index * 30L);
				}
				index = nextIndex;
			}
		}
	}

	/**
	 * Tears down the current client and UI state, shows the connecting status, and starts a new
	 * route lookup under a fresh generation.
	 */
	public final void resetSession() {
		// Drops the current connection and starts connecting again.
		VncClient client = this.rfbClient;
		if (client != null) {
			client.close();
		}
		this.rfbClient = null;
		closeSshSession();
		MutableState online = sessionState.connected;
		Boolean off = Boolean.FALSE;
		online.setValue(off);
		sessionState.remoteBusy.setValue(off);
		// Pending file sends and hp state are cleared, and the frame's color space goes back to
		// the one from its picture source.
		fileSender.clear();
		frameState.hpActive = false;
		FrameState frame = frameState;
		frame.colorSpace = frame.pictureSource.colorSpace;
		sessionState.unlockState.setValue(UnlockIdle.INSTANCE);
		BufferCache cache = inputStats;
		// All slot arrays are emptied under the cache lock, and its generation is bumped so
		// buffers handed out earlier can be told apart.
		synchronized (cache.lock) {
			cache.width = 0;
			cache.height = 0;
			cache.capacity = 0;
			cache.entries = new PictureSlot[0];
			cache.spares = new PictureSlot[0];
			cache.keys = new PictureSlot[0];
			cache.dirty = new boolean[0];
			cache.generation++;
		}
		cursorUpdateCount = 0;
		stripeIndex = 0;
		frameState.pendingFrame = null;
		mainHandler.removeCallbacks(reconnectRunnable);
		reconnectPending = false;
		// Content is almost hidden, at 0.06, while a connection is being set up.
		sessionState.setContentAlpha(0.06F);
		String statusText = getStatusMessage();
		String cancelLabel = getFormattedString(R.string.session_action_cancel);
		MethodReference close = new MethodReference(0, this, SessionController.class, "close", "close()V", 0, (byte) 9);
		showStatus(statusText, true, CollectionsKt.listOf(new Pair(cancelLabel, close)));

		// A first connect writes a timestamped header to the log; a reconnect logs the attempt
		// number instead.
		if (!reconnecting) {
			AppLog log = AppLog.INSTANCE;
			String hostName = config.name;
			synchronized (log) {
				log.log("===== " + AppLog.timestampFormat.format(new Date()) + " session to " + hostName + " =====");
			}
		} else {
			int attempts = reconnectAttempts;
			log(attempts > 0 ? HashUtil.appendIntPrefix(attempts, "reconnect attempt ") : "connecting again");
		}

		// Captures the new generation for the route task; any later disconnect, release or reset
		// moves the counter past it.
		this.sessionGeneration++;
		int generation = this.sessionGeneration;
		ThreadsKt.thread(true, false, null, "route", -1, new SessionConnectTask((byte) 1, generation, this));
	}

	public final String getStatusMessage() {
		// Builds status text for retry or first connect.
		int attempts = reconnectAttempts;
		String hostName = config.name;
		if (attempts > 0) {
			return getFormattedString(R.string.session_status_reconnecting, hostName, attempts);
		}
		return getFormattedString(R.string.session_status_connecting, hostName);
	}

	/**
	 * Compares against the volatile counter, so a value captured before a later reset or release
	 * no longer matches.
	 */
	public final boolean isCurrentGeneration(int generation) {
		// Reports whether a task belongs to the active connection.
		return generation == sessionGeneration;
	}

	/**
	 * Returns null unless clarity uses a virtual display and streamWidth is known. The size is
	 * based on half the screen pixels times pointScale, raised to at least 800 wide or the height
	 * floor, and kept within an 8,294,400-pixel budget and 7680 × 4320 device pixels.
	 */
	public final VirtualDisplayRequest computeStreamSize() {
		// Computes the virtual display size for the stream.
		ClarityLevel level = appSettings.getDisplayMode();
		if (level.usesVirtualDisplay()) {
			int width = this.streamWidth;
			if (width > 0) {
				double pointScale = level.pointScale;
				double baseWidth = width / 2.0 * pointScale;
				double baseHeight = heightPixels / 2.0 * pointScale;
				byte pixelRatio = level.pixelRatio;
				// Scales above 1x get a 540 px height floor.
				double minHeight;
				if (pixelRatio > 1) {
					minHeight = 540.0;
				} else {
					minHeight = 480.0;
				}
				double maxScale = 1.0;
				double clampedWidth = Math.max(baseWidth, 1.0);
				double clampedHeight = Math.max(baseHeight, 1.0);
				// Example: width 2400, height 1080, pointScale 1, pixelRatio 2 gives 1200 × 540.
				// scaleRate is max(1, 800/1200, 540/540) = 1, so the size stays 1200 × 540 before
				// limits.
				double scaleRate = Math.max(1.0, Math.max(800.0 / clampedWidth, minHeight / clampedHeight));
				double scaledWidth = clampedWidth * scaleRate;
				double scaledHeight = clampedHeight * scaleRate;
				double streamFactor = pixelRatio;
				double pixelWidth = scaledWidth * streamFactor;
				// Example: width 3200, height 1440, pointScale 2, pixelRatio 2 gives 3200 × 1440,
				// which is 18,432,000 device pixels. The budget scale is sqrt(8294400/18432000) ≈
				// 0.671, below 7680/6400 = 1.2 and 4320/2880 = 1.5, so 0.671 is used.
				double pixelLimitScale = Math.sqrt(8.2944E06 / (pixelWidth * scaledHeight * streamFactor));
				double[] scaleParams = new double[3];
				scaleParams[0] = pixelLimitScale;
				scaleParams[1] = 7680.0 / pixelWidth;
				scaleParams[2] = 4320.0 / (streamFactor * scaledHeight);
				for (int i = 0; i < 3; i++) {
					maxScale = Math.min(maxScale, scaleParams[i]);
				}
				// Halving, truncating and shifting back keeps each side even. In the second
				// example that gives 2146 × 964 (4292 × 1928 device pixels); the first example
				// stays 1200 × 540.
				int logicalWidth = Math.max(800, (int) (scaledWidth * maxScale / 2.0) << 1);
				int logicalHeight = Math.max((int) minHeight, (int) (scaledHeight * maxScale / 2.0) << 1);
				VirtualDisplayRequest size = new VirtualDisplayRequest(logicalWidth, logicalHeight, pixelRatio);
				// The hardware check runs only for non-SMOOTH clarity on the hp H264 path, before
				// the decoder has been verified, unless a debug "precheck=0" override turns it
				// off.
				if (level != ClarityLevel.SMOOTH && appSettings.getHighPerformance() && appSettings.getVideoCodec() == CodecType.H264
						&& !this.decoderVerified && !Equality.areEqual(loadExperiments().get("precheck"), "0")) {
					Lazy decoderLookup = CodecProbe.avcDecoder;
					int pixelWidthTotal = logicalWidth * pixelRatio;
					int pixelHeight = logicalHeight * pixelRatio;
					String streamsOverride = (String) loadExperiments().get("stripes");
					Integer streamsValue;
					int decodeStreamCount;
					if (streamsOverride != null && (streamsValue = StringsKt.toIntOrNull(streamsOverride)) != null) {
						decodeStreamCount = streamsValue;
					} else {
						decodeStreamCount = 1;
					}
					MediaCodecInfo decoder = (MediaCodecInfo) CodecProbe.avcDecoder.getValue();
					Boolean codecOk;
					if (decoder == null) {
						codecOk = null;
					} else {
						// Each stripe is decoded on its own, in 16-pixel macroblock rows.
						int perStripeHeight = ((pixelHeight + decodeStreamCount - 1) / decodeStreamCount + 15) / 16 << 4;
						Object areSupported;
						try {
							MediaCodecInfo.VideoCapabilities video = decoder.getCapabilitiesForType("video/avc")
									.getVideoCapabilities();
							if (video != null) {
								// A stripe's height is the rounded-up share of the total, padded
								// to a multiple of 16. For 1928 px in 4 stripes that is 496 px,
								// checked at 4 × 60 = 240 fps; for 1 stripe it is 1936 px at 60
								// fps.
								areSupported = video.areSizeAndRateSupported(pixelWidthTotal, perStripeHeight,
										decodeStreamCount * 60.0);
							} else {
								areSupported = null;
							}
						} catch (Throwable error) {
							areSupported = new Failure(error);
						}
						codecOk = (Boolean) (areSupported instanceof Failure ? null : areSupported);
					}
					// Only an explicit false counts. A missing decoder, missing capabilities or a
					// query error all give null and keep the computed size.
					if (Equality.areEqual(codecOk, Boolean.FALSE)) {
						int sizeWidth = size.width;
						byte scale = size.scale;
						log("hardware decoder can't do " + sizeWidth * scale + "x" + size.height * scale
								+ " at 60 fps: using the smooth (1x) display");
						appSettings.setDisplayMode(ClarityLevel.SMOOTH);
						mainHandler.post(new BackgroundTask(this, size, (byte) 15));
						// With clarity saved as SMOOTH, the recursive call skips this check, so
						// the recursion ends after one step.
						return computeStreamSize();
					}
				}
				return size;
			}
		}
		return null;
	}

	/**
	 * Any queued clipboard sends are dropped first.
	 */
	public final void onClarityChanged(ClarityLevel previous, ClarityLevel current) {
		pendingClipboardSends.clear();
		boolean wasVirtual = previous.usesVirtualDisplay();
		SessionState state = this.sessionState;
		// Moving between two virtual-display levels while connected only resizes the display. Any
		// other change clears the hp disabled flag and reconnects from scratch.
		if (wasVirtual && current.usesVirtualDisplay() && state.isConnected()) {
			log("clarity " + previous.name() + " -> " + current.name());
			updateVirtualDisplay();
			return;
		}
		state.hpDisabled.setValue(Boolean.FALSE);
		resetSession();
	}

	public final void requestFileCopy() {
		// Copies selected Mac files to the phone.
		if (isObserveBlocked()) {
			return;
		}
		if (sessionState.isConnected()) {
			VncClient client = this.rfbClient;
			if (client != null && client.supportsFileTransfer()) {
				// Sets finderFetchDeadline to three seconds ahead and restarts a single finderFetchTimeout post
				// with that 3 s delay. Removing it first means repeated requests never leave two
				// copies queued.
				finderFetchDeadline = System.currentTimeMillis() + 3000L;
				mainHandler.removeCallbacks(finderFetchTimeout);
				mainHandler.postDelayed(finderFetchTimeout, 3000L);
				log("filecopy: asking Finder for the selection's paths");
				// Alt+Super+C in Finder copies the selection's paths.
				sendKeyEvents(99, CollectionsKt.listOf(new Integer[]{65513, 65515}));
				return;
			}
		}
		showNotice(getFormattedString(R.string.session_file_transfer_unsupported));
	}

	/**
	 * Works through queued entries until the queue is empty or an entry is handed to the
	 * clipboard. pendingTypedText being non-null stops the loop until confirmTextEcho clears it.
	 */
	public final void drainTypedText() {
		// Sends the next queued typed text.
		nextEntry:
		while (pendingTypedText == null) {
			Pair pair = (Pair) typedTextQueue.pollFirst();
			if (pair == null) {
				break;
			}
			String message = (String) pair.getFirst();
			boolean pressEnter = (Boolean) pair.getSecond();
			VncClient client = this.rfbClient;
			// Without a client, nothing can be typed, so the whole queue is dropped.
			if (client == null) {
				typedTextQueue.clear();
				return;
			}
			int i = 0;
			while (i < message.length()) {
				char ch = message.charAt(i);
				// Tab through '~' and newline can be typed directly; the first other character
				// changes how the whole entry is sent.
				if ('\t' <= ch && ch < '\u007f' || ch == '\n') {
					i++;
					continue;
				}
				// Without extensions, only characters below 0x7F are typed; for example, "héllo"
				// types "hllo". A notice follows, and the loop moves on to the next entry.
				if (!client.hasExtensions()) {
					// Without clipboard support only the ASCII part can be typed.
					KeyboardInput keyboard = keyboardInput;
					StringBuilder output = new StringBuilder();
					int length = message.length();
					for (int j = 0; j < length; j++) {
						char asciiChar = message.charAt(j);
						if (asciiChar < '\u007f') {
							output.append(asciiChar);
						}
					}
					keyboard.typeAscii(output.toString());
					showNotice(getFormattedString(R.string.session_unicode_unsupported));
					continue nextEntry;
				}
				// Other text goes over the clipboard and is pasted once the Mac echoes it.
				this.lastReceivedText = message;
				// lastReceivedText is set to the message so syncClipboardToMac will not send it
				// back when the clipboard round-trip shows up locally.
				pendingTypedText = message;
				echoPending = pressEnter;
				client.sendClipboardText(message);
				// Setting pendingTypedText ends the loop. typedTextFlushTask is posted for 1.5 s
				// later, and confirmTextEcho removes it if the echo arrives first.
				mainHandler.postDelayed(typedTextFlushTask, 1500L);
				continue nextEntry;
			}
			keyboardInput.typeAscii(message);
			// Key 65293 is tapped down and up only when the entry asked for Enter.
			if (pressEnter) {
				client.sendKey(65293, true);
				client.sendKey(65293, false);
			}
		}
	}

	public final Map loadExperiments() {
		// Loads hidden experiment overrides from debug files.
		Context context = this.activity;
		int debuggable = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
		Map overrides = MapsKt.emptyMap();
		Object result = overrides;
		// Release builds always get an empty map, so the keys read elsewhere ("stripes",
		// "features", "drop", "record", "precheck") take effect only in debuggable builds.
		if (debuggable != 0) {
			File filesDir = context.getExternalFilesDir(null);
			if (filesDir != null) {
				File file = FileUtils.resolve(filesDir, "hpexp");
				if (!file.exists()) {
					file = null;
				}
				if (file != null) {
					Object parsed;
					try {
						ArrayList lines = FileUtils.readLines(file);
						ArrayList entries = new ArrayList();
						int size = lines.size();
						int index = 0;
						while (index < size) {
							Object line = lines.get(index);
							index++;
							// Each line splits at its first '=' into a trimmed key and value, so
							// "drop = 5" gives ("drop", "5"). Lines without '=' are skipped.
							List parts = StringsKt.split((String) line, new char[]{'='}, false, 2);
							if (parts.size() != 2) {
								parts = null;
							}
							Pair entry;
							if (parts != null) {
								String key = StringsKt.trim((CharSequence) parts.get(0)).toString();
								String value = StringsKt.trim((CharSequence) parts.get(1)).toString();
								entry = new Pair(key, value);
							} else {
								entry = null;
							}
							if (entry != null) {
								entries.add(entry);
							}
						}
						parsed = MapsKt.toMap(entries);
					} catch (Throwable error) {
						parsed = new Failure(error);
					}
					// If reading or parsing throws, the empty map stays in place.
					if (!(parsed instanceof Failure)) {
						result = parsed;
					}
					overrides = (Map) result;
					result = overrides;
				}
			}
		}
		return overrides;
	}

	/**
	 * This check has a side effect: whenever the session is observe-only, it shows a notice as
	 * well as returning true.
	 */
	public final boolean isObserveBlocked() {
		SessionState state = sessionState;
		if (state.isObserving()) {
			showNotice(getFormattedString(R.string.session_observe_blocks));
		}
		return state.isObserving();
	}

	/**
	 * A non-null image is used as sent. Without one, id ≥ 0 picks a built-in cursor and a negative
	 * id means no cursor. The cursor is then logged and checked for a text shape.
	 */
	public final void onCursorUpdate(VncClient client, CursorImage image, int id) {
		// Updates the current cursor image.
		CursorImage cursor = image;
		if (client != rfbClient) {
			return;
		}
		Integer hotY = null;
		if (image == null) {
			if (id >= 0) {
				cursor = ImageCursors.forId(id);
			} else {
				cursor = null;
			}
		}
		FrameState frame = this.frameState;
		frame.cursorImage = cursor;
		frame.cursorDirty = true;
		this.cursorUpdateCount++;
		int updateCount = this.cursorUpdateCount;
		int visible;
		if (cursor != null && ImageCursors.isValid(cursor)) {
			// Count visible pixels.
			int pixelCount = cursor.width * cursor.height;
			visible = 0;
			for (int i = 0; i < pixelCount; i++) {
				// A pixel counts as visible when its top byte is above 64.
				if (cursor.pixels[i] >>> 24 > 64) {
					visible++;
				}
			}
		} else {
			visible = 0;
		}
		// Only the first three updates are logged, plus nearly empty cursors (under 4 visible
		// pixels) up to update 40.
		if (updateCount <= 3 || visible < 4 && updateCount <= 40) {
			String source = image != null ? "image" : HashUtil.appendIntPrefix(id, "id ");
			Integer hotX;
			int width;
			int height;
			if (cursor != null) {
				width = cursor.width;
				height = cursor.height;
				hotX = cursor.hotX;
				hotY = cursor.hotY;
			} else {
				hotX = null;
				width = 0;
				height = 0;
			}
			String mode = this.frameState.hpActive ? " (HP)" : "";
			log("cursor #" + updateCount + ": " + source + " " + width + "x" + height + " hot " + hotX + "," + hotY
					+ ", " + visible + " visible px" + mode);
		}

		boolean textCursor;
		if (cursor != null && ImageCursors.isValid(cursor)) {
			// Results are cached per cursor object in a shared WeakHashMap, guarded by its own
			// monitor, so each shape is scanned only once.
			WeakHashMap cache = ImageCursors.textCursorCache;
			Boolean isText;
			synchronized (cache) {
				Object cached = cache.get(cursor);
				if (cached == null) {
					// A tall, narrow shape with the hot spot near its middle and a sparse middle row is an I-beam.
					int left = cursor.width;
					int rows = cursor.height;
					int right = -1;
					int top = rows;
					int bottom = -1;
					for (int row = 0; row < rows; row++) {
						int columns = cursor.width;
						for (int col = 0; col < columns; col++) {
							if (cursor.pixels[cursor.width * row + col] >>> 24 > 64) {
								if (col < left) {
									left = col;
								}
								if (col > right) {
									right = col;
								}
								if (row < top) {
									top = row;
								}
								if (row > bottom) {
									bottom = row;
								}
							}
						}
					}
					// No visible pixel at all means right stayed -1, so the cursor is not a text
					// cursor.
					if (right < 0) {
						cached = Boolean.FALSE;
					} else {
						int boxWidth = right - left + 1;
						int boxHeight = bottom - top + 1;
						if (boxHeight >= 10) {
							float boxWidthF = boxWidth;
							float boxHeightF = boxHeight;
							// The visible box must be at least 10 rows tall and no wider than 0.65
							// × its height; a 16 × 16 arrow fails here.
							if (!(boxWidthF > 0.65F * boxHeightF)) {
								int verticalSum = top + bottom;
								// The hot spot must lie within a quarter of the box plus 2 px of
								// its center on each axis.
								if (!(Math.abs(cursor.hotX - (left + right) / 2.0F) > boxWidthF * 0.25F + 2.0F)
										&& !(Math.abs(cursor.hotY - verticalSum / 2.0F) > boxHeightF * 0.25F + 2.0F)) {
									int middleRow = verticalSum / 2;
									IntProgression span = new IntRange(left, right);
									int filled;
									if (span instanceof Collection && ((Collection) span).isEmpty()) {
										filled = 0;
									} else {
										Iterator iterator = span.iterator();
										filled = 0;
										while (iterator.hasNext()) {
											int column = ((Number) iterator.next()).intValue();
											if (cursor.pixels[cursor.width * middleRow + column] >>> 24 > 64 && ++filled < 0) {
												throw new ArithmeticException("Count overflow has happened.");
											}
										}
									}
									// A 3 × 16 box centered on its hot spot, with at most max(4,
									// 3/3) = 4 filled pixels in its middle row, counts as a text
									// cursor.
									cached = filled <= Math.max(4, boxWidth / 3);
								} else {
									cached = Boolean.FALSE;
								}
							} else {
								cached = Boolean.FALSE;
							}
						} else {
							cached = Boolean.FALSE;
						}
					}
					cache.put(cursor, cached);
				}
				isText = (Boolean) cached;
			}
			if (isText) {
				textCursor = true;
			} else {
				textCursor = false;
			}
		} else {
			textCursor = false;
		}

		// Logs only when the text-cursor state changes, then stores it in the volatile field for
		// readers on other threads.
		if (textCursor != cursorIsText) {
			log("cursor " + (image != null ? HashUtil.concatIntPair("image ", image.width, "x", image.height)
					: HashUtil.appendIntPrefix(id, "id ")) + " text=" + textCursor);
		}
		cursorIsText = textCursor;
		surface.requestRender();
	}

	/**
	 * The size is clamped to at least 1 in each dimension and recorded with its center under the
	 * renderer lock. Follow-up work is then posted to the main handler, one task now and one 150
	 * ms later.
	 */
	public final void onViewportChanged(VncClient client, int width, int height) {
		// Tracks viewport size for coordinate mapping.
		if (client != rfbClient) {
			return;
		}
		CursorState state = this.renderer;
		synchronized (state.lock) {
			state.width = Math.max(1, width);
			float stateHeight = state.height = Math.max(1, height);
			state.centerX = state.width / 2.0F;
			state.centerY = stateHeight / 2.0F;
			state.update(true);
		}
		surface.requestRender();
		mainHandler.post(new SessionRunnable(this, (byte) 9));
		mainHandler.postDelayed(new ViewportTask(client, this, (byte) 3), 150L);
	}

	/**
	 * Wraps the task with its client so it runs on the main thread tied to that client.
	 */
	public final void postOnMain(VncClient client, Task task) {
		PostTask post = new PostTask(client, this, task, (byte) 8);
		mainHandler.post(post);
	}

	/**
	 * A setup message sets blocked and installs the ready callback at once on the calling thread;
	 * the message itself reaches the UI through postOnMain.
	 */
	public final void onProtocolMessage(VncClient client, ConnectionState message) {
		// Routes protocol messages to UI actions.
		if (message instanceof ConnectedState) {
			blocked = true;
			frameState.readyCallback = new ReadyCallback(this, client, (byte) 9);
		}
		postOnMain(client, new ActionDispatcher(this, client, message, (byte) 15));
	}

	/**
	 * Also records observeOnly. Observation and the named remote routes count as remote.
	 */
	public final PixelFormat chooseColorDepth(String route, boolean isObservation) {
		// Chooses color depth from network and setting policy.
		this.observeOnly = isObservation;
		boolean isRemote = isObservation
				|| Equality.areEqual(route, getFormattedString(R.string.session_route_remote))
				|| Equality.areEqual(route, "Tailscale");
		boolean saveBandwidth;
		// Mode 0 saves bandwidth only on remote routes, mode 1 never and mode 2 always. For
		// example, mode 0 on a non-remote route gives TRUE_COLOR.
		switch (appSettings.getStandardQuality().ordinal()) {
			case 0:
				saveBandwidth = isRemote;
				break;
			case 1:
				saveBandwidth = false;
				break;
			case 2:
				saveBandwidth = true;
				break;
			default:
				Equality.noWhenBranchMatched();
				return null;
		}
		if (saveBandwidth) {
			return PixelFormat.BITS_16;
		}
		return PixelFormat.TRUE_COLOR;
	}

	public final String getPluralString(int id, int quantity, Object... args) {
		// Returns the matching plural resource string.
		String formatted = activity.getResources().getQuantityString(id, quantity, Arrays.copyOf(args, args.length));
		return formatted;
	}

	/**
	 * Wraps the task with this id and this controller before posting it to the main thread.
	 */
	public final void postWithId(int id, Task task) {
		// Posts a task with a generation check.
		DecodeTask decodeTask = new DecodeTask((byte) 3, id, this, task);
		mainHandler.post(decodeTask);
	}

	/**
	 * Clears keyboard and touch state so that nothing held or half-finished carries into the next
	 * connection.
	 */
	/**
	 * A new connection starts with no key, button or gesture held over from the last one.
	 */
	public final void resumeInput() {
		resetInputState();
	}

	/**
	 * Stops the hp decoder of a lost connection (TrackHandle.start stops it) and forgets it, so the
	 * next media session creates its own.
	 */
	public final void releaseDecoder() {
		VideoDecoder2 decoder = frameStats;
		frameStats = null;
		if (decoder != null) {
			decoder.start();
		}
	}

	public final void resetInputState() {
		keyboardInput.reset();
		TouchpadGestureHandler processor = inputProcessor;
		processor.cancelFrameCallback();
		processor.view.removeCallbacks(processor.pressRunnable);
		// Held buttons are released with one last report, so the Mac sees them go up.
		if (processor.pressedButtons != 0 || processor.hoverButtons != 0) {
			processor.pressedButtons = 0;
			processor.hoverButtons = 0;
			processor.updateCursor();
		}
		processor.state = GestureState.IDLE;
		VelocityTracker tracker = processor.velocityTracker;
		if (tracker != null) {
			tracker.recycle();
		}
		// The tracker is recycled and the field nulled so a recycled tracker is never reused.
		processor.velocityTracker = null;
		pointerInput.reset();
	}

	public final void releaseHeldKeys(VncClient client) {
		// Releases held keys on the remote, last pressed first.
		AbstractCollection keys = heldKeys;
		// The set is copied first, and the remote gets key-up events while the set itself is
		// cleared only afterwards.
		List snapshot = CollectionsKt.toList(keys);
		Iterator iterator = CollectionsKt.asReversed(snapshot).iterator();
		while (iterator.hasNext()) {
			client.sendKey(((Number) iterator.next()).intValue(), false);
		}
		keys.clear();
	}

	/**
	 * A reconnect after a lost connection: the attempt counts as a retry in the log and status.
	 */
	public final void reconnect() {
		reconnecting = true;
		resetSession();
	}

	/**
	 * Runs the scheduled reconnect at once instead of waiting for its timer.
	 */
	public final void reconnectNow() {
		mainHandler.removeCallbacks(reconnectRunnable);
		reconnectPending = false;
		reconnect();
	}

	/**
	 * The connection is up: the local clipboard goes to the Mac and the stats sampling starts.
	 */
	public final void onConnected() {
		reconnecting = false;
		syncClipboardToMac();
		mainHandler.removeCallbacks(dimmingTask);
		mainHandler.post(dimmingTask);
	}

	/**
	 * The Mac moved the pointer itself; the local cursor follows it.
	 */
	public final void onCursorMoved(VncClient client, int x, int y) {
		if (client != rfbClient) {
			return;
		}
		renderer.moveTo(x, y);
		surface.requestRender();
	}

	/**
	 * A framebuffer update arrived; the first one after connecting ends the wait for a picture.
	 */
	public final void onFrameUpdate(VncClient client) {
		if (client != rfbClient) {
			return;
		}
		surface.requestRender();
		// SessionTask 9 acts only while blocked: it drops the ready callback and shows the picture
		// in full 50 ms later (ResumeTask 1)
		new SessionTask(this, client, (byte) 9).invoke();
	}

	/**
	 * A file-transfer message from the Mac goes to the transfer it belongs to, on the main thread.
	 */
	public final void onFileMessage(VncClient client, FileMessage message) {
		postOnMain(client, new SessionTask(this, message, (byte) 14));
	}
}
