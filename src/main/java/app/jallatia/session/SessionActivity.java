/*
 * Runs one remote-screen session in a full-screen activity and moves it between foreground,
 * background and picture-in-picture. onCreate either brings an existing session's task to the
 * front and finishes, or finds the saved host named by the intent. In the second case it finishes
 * any other live instance, tunes the window, builds the GL view, renderer and SessionController
 * around shared cursor, frame and buffer state, and wires input, overlay UI, insets and a
 * lifecycle coroutine scope. The later lifecycle callbacks (start, stop, pause, focus, leave hint,
 * picture-in-picture) hand work to the controller. They rely on onCreate having set controller and
 * screenView, and a null check on either field calls Equality.throwUninitialized and then throws.
 */
package app.jallatia.session;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReference;

import app.mirra.android.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import unnamed.AacPlayer;
import unnamed.AppSettings;
import unnamed.BackCallback;
import unnamed.BackgroundKeep;
import unnamed.BaseActivity;
import unnamed.BufferCache;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import unnamed.ComposeHostView;
import unnamed.CursorState;
import unnamed.DragListeners;
import unnamed.Equality;
import unnamed.Failure;
import unnamed.FrameSource;
import unnamed.FrameRenderer;
import unnamed.FrameState;
import unnamed.InsetsHelper;
import unnamed.KeyCodes;
import unnamed.InsetsHelper35;
import unnamed.LoopState;
import unnamed.P3SurfaceFactory;
import unnamed.PipParamsCompat;
import unnamed.PixelFrame;
import unnamed.RemoteScreenView;
import unnamed.ResultUtils;
import unnamed.SavedHost;
import unnamed.ScopeHolder;
import unnamed.ScopeRef;
import unnamed.SessionController;
import unnamed.SessionDragListener;
import unnamed.SessionHost;
import unnamed.SessionRunnable;
import unnamed.SessionContent;
import unnamed.SessionState;
import unnamed.ServiceHandle;
import unnamed.SessionStateRunnable;
import unnamed.SetupCoroutine;
import unnamed.StartCoroutine;
import unnamed.ToolbarInsetsCallback;
import unnamed.ViewportUpdater;
import unnamed.VncClient;
import unnamed.WindowAttributesCompat;

/**
 * Only one session activity is meant to be live: the static current reference names it, a newly
 * created instance disconnects and finishes the one it finds there, and onDestroy clears it only
 * while it still points at the destroyed instance.
 */
public final class SessionActivity extends BaseActivity {

    /**
     * Weak, so a destroyed activity is not kept reachable by the static field; readers must handle
     * both a null reference and a cleared referent.
     */
    public static WeakReference current;
    /**
     * Assigned once in onCreate after the host lookup succeeds; stays null when onCreate finished
     * early, which is why onDestroy, onPause and the focus callbacks test it before use.
     */
    public SessionController controller;
    /**
     * Stays null when onCreate finishes early (RESUME action or unknown host), so onStart and
     * onStop use a null screenView to skip all their work.
     */
    public RemoteScreenView screenView;
    /**
     * Null when creating or acquiring the lock threw in onCreate; otherwise released once in
     * onDestroy.
     */
    public WifiManager.WifiLock wifiLock;
    public boolean inPipMode;
    // The activity's lifecycle, which holds its lifecycleScope
    public final ScopeHolder scopeHolder = new ScopeHolder(this);

    /**
     * Showing needs the view focused, then a restartInput so the input method rebuilds its
     * connection to the view, then showSoftInput on that view; hiding goes through the view's
     * window token instead.
     */
    public final void setSoftKeyboardVisible(boolean visible) {
        Object systemService = getSystemService(InputMethodManager.class);
        if (visible) {
            RemoteScreenView screen = this.screenView;
            if (screen == null) {
                Equality.throwUninitialized("screen");
                throw null;
            }
            // showSoftInput acts on the view that holds focus, so focus is taken before the input
            // is restarted and shown.
            screen.requestFocus();
            InputMethodManager imm = (InputMethodManager) systemService;
            RemoteScreenView screenForRestart = this.screenView;
            if (screenForRestart == null) {
                Equality.throwUninitialized("screen");
                throw null;
            }
            imm.restartInput(screenForRestart);
            InputMethodManager immForShow = (InputMethodManager) systemService;
            RemoteScreenView screenForShow = this.screenView;
            if (screenForShow == null) {
                Equality.throwUninitialized("screen");
                throw null;
            }
            immForShow.showSoftInput(screenForShow, 0);
            return;
        }
        RemoteScreenView screen = this.screenView;
        if (screen == null) {
            Equality.throwUninitialized("screen");
            throw null;
        }
        // Hiding by window token closes the keyboard for the whole window, whichever view had
        // asked for it.
        android.os.IBinder windowToken = screen.getWindowToken();
        ((InputMethodManager) systemService).hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * 进入小窗(画中画)模式。SDK 31 以下在 onUserLeaveHint 里调用。
     */
    public final void enterPictureInPicture() {
        // Without the system feature, only a notice is shown and the keyboard and window are left
        // untouched.
        if (!getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            SessionController session = this.controller;
            if (session == null) {
                Equality.throwUninitialized("controller");
                throw null;
            }
            session.showNotice(getString(R.string.session_pip_unsupported));
            return;
        }

        // Entering the small window happens with the keyboard down; onPictureInPictureModeChanged
        // also closes it once the mode is active.
        setSoftKeyboardVisible(false);
        Object result = null;
        try {
            // A thrown exception is wrapped in Failure so the check below can turn it into the
            // failure notice instead of crashing the activity.
            result = enterPictureInPictureMode(buildPipParams());
        } catch (Throwable e) {
            result = new Failure(e);
        }

        if (ResultUtils.exceptionOrNull(result) != null) {
            SessionController session = this.controller;
            if (session != null) {
                session.showNotice(getString(R.string.session_pip_failed));
                return;
            } else {
                Equality.throwUninitialized("controller");
                throw null;
            }
        }
    }

    /**
     * 键盘高度扣除画面底部边距后,再加上 52dp 乘以 [reveal] 的偏移;键盘没超出底部边距时为 0。
     */
    public final int computeBottomOffset(float reveal, int keyboardHeight) {
        // Example: keyboard 900 px, bottom margin 100 px, density 2.75, reveal 0.5 gives 800 + 52
        // × 2.75 × 0.5 = 871.5, cast to 871.
        RemoteScreenView screen = this.screenView;
        FrameLayout.LayoutParams layoutParams = null;
        if (screen == null) {
            Equality.throwUninitialized("screen");
            throw null;
        }
        ViewGroup.LayoutParams lp = screen.getLayoutParams();
        // Layout params of any other type count as a zero bottom margin.
        if (lp instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) lp;
        }

        keyboardHeight -= layoutParams != null ? layoutParams.bottomMargin : 0;
        if (keyboardHeight <= 0) {
            return 0;
        }

        float density = getResources().getDisplayMetrics().density;
        // The int cast truncates toward zero, so fractions of a pixel are dropped.
        return (int) (keyboardHeight + ((52.0F * density) * reveal));
    }

    /**
     * 小窗参数。长宽比跟远端画面尺寸走(尚无画面时为 16:10),并限制在系统允许的范围内。
     * SDK 31 及以上还会设置自动进入小窗与无缝缩放。
     */
    public final PictureInPictureParams buildPipParams() {
        SessionController session = this.controller;
        if (session == null) {
            Equality.throwUninitialized("controller");
            throw null;
        }

        Integer zero = 0;
        Pair pair;
        // With no client yet the size becomes 0×0, which selects the 16:10 default below.
        VncClient client = session.rfbClient;
        if (client != null) {
            PixelFrame frame = client.framebuffer;
            pair = new Pair(frame.width, frame.height);
        } else {
            pair = new Pair(zero, zero);
        }

        int w = ((Number) pair.getFirst()).intValue();
        int h = ((Number) pair.getSecond()).intValue();

        Rational ratio;
        // A zero or negative side on either axis also falls back to 16:10, so Rational never gets
        // a zero term.
        if (w <= 0 || h <= 0) {
            ratio = new Rational(16, 10);
        } else {
            // The lower bound is about 1/2.3, so portrait and landscape frames are limited by the
            // same factor. Example: 1920×1080 gives 1.777…, kept as is.
            float clamped = RangesKt.coerceIn(((float) w) / h, 0.43478262F, 2.3f);
            // The side that is at least 1 is scaled by 1000, keeping three decimals in integers:
            // 1920×1080 becomes 1777/1000, and 1080×1920 (0.5625) becomes 1000/1777 because 1000 /
            // 0.5625 = 1777.8 truncates.
            if (clamped >= 1.0f) {
                ratio = new Rational((int) (clamped * 1000f), 1000);
            } else {
                ratio = new Rational(1000, (int) (1000f / clamped));
            }
        }

        PictureInPictureParams.Builder built = new PictureInPictureParams.Builder().setAspectRatio(ratio);
        // Auto-enter and seamless resize exist only from API 31; older releases enter through
        // onUserLeaveHint instead.
        if (Build.VERSION.SDK_INT >= 31) {
            boolean autoEnter;
            label34: {
                // 设置里开启了自动小窗且会话状态允许时才自动进入。
                if (((Boolean) KeyCodes.appOf(this).getSettings().autoPip.getValue()).booleanValue()) {
                    SessionController autoEnterSession = this.controller;
                    if (autoEnterSession == null) {
                        Equality.throwUninitialized("controller");
                        throw null;
                    }
                    if (autoEnterSession.sessionState.isConnected()) {
                        autoEnter = true;
                        break label34;
                    }
                }
                autoEnter = false;
            }
            // Auto-enter is baked into the params when they are built, so the params must be
            // rebuilt and set again for a changed setting or connection state to take effect.
            PipParamsCompat.setAutoEnter(built, autoEnter);
            PipParamsCompat.setSeamlessResize(built);
        }

        PictureInPictureParams params = built.build();
        params.getClass();
        return params;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Undoes what onStop did for a backgrounded session: the background timer is cancelled,
        // the keep-awake block lifted and the player restarted per the getPlayMacAudio setting.
        RemoteScreenView screen = this.screenView;
        if (screen != null) {
            screen.onResume();
            SessionController session = this.controller;
            if (session == null) {
                Equality.throwUninitialized("controller");
                throw null;
            }
            Handler handler = session.mainHandler;
            // Cancels the unlockTask timeout that onStop may have posted.
            handler.removeCallbacks(session.unlockTask);
            session.keepAwakeBlocked = false;
            session.keepAwake.setRunning(session.appSettings.getPlayMacAudio());
            // A reconnect deferred while in the background runs here at once, after any scheduled
            // reconnectRunnable is cancelled so it cannot fire a second time.
            if (!session.reconnectOnResume) {
                return;
            }
            session.reconnectOnResume = false;
            handler.removeCallbacks(session.reconnectRunnable);
            session.reconnectPending = false;
            session.reconnect();
            return;
        }
    }

    @Override
    public final void onStop() {
        // Skipped when onCreate finished early and never built the view.
        if (this.screenView != null) {
            SessionController session = this.controller;
            if (session == null) {
                Equality.throwUninitialized("controller");
                throw null;
            }
            // Kept alive means the app-wide background setting is anything other than OFF.
            boolean keptAlive = KeyCodes.appOf(this).getSettings().getBackgroundKeep() != BackgroundKeep.OFF;
            SessionRunnable inactivity = session.unlockTask;
            Handler handler = session.mainHandler;
            AppSettings settings = session.appSettings;
            AacPlayer throttle = session.keepAwake;
            // Held keys and partial gestures are released so the remote side does not see keys
            // stuck down while the app is away.
            session.keyboardInput.releaseKeys();
            session.inputProcessor.reset();
            if (!keptAlive) {
                throttle.setRunning(false);
            }
            // keepAwakeBlocked equals not kept alive, so after the next line the player runs only
            // when the getPlayMacAudio setting is on and the session is kept alive.
            session.keepAwakeBlocked = !keptAlive;
            throttle.setRunning(settings.getPlayMacAudio() && !session.keepAwakeBlocked);
            handler.removeCallbacks(inactivity);
            int minutes = settings.getBackgroundKeep().minutes;
            // A positive limit posts unlockTask after that many minutes, e.g. 5 minutes becomes
            // 300000 ms; zero or a negative value posts nothing, and the log shows a negative
            // value as no limit.
            if (keptAlive && minutes > 0) {
                // The long constant makes the product long, so large minute counts cannot overflow
                // int.
                handler.postDelayed(inactivity, minutes * 60000L);
            }
            SessionController.log("background (kept alive: " + keptAlive + ", " + (minutes < 0 ? "no limit" : minutes + " min") + ")");
            RemoteScreenView screen = this.screenView;
            if (screen == null) {
                Equality.throwUninitialized("screen");
                throw null;
            }
            // The GL view is paused last, after the session has been put into its background
            // state.
            screen.onPause();
        }
        super.onStop();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String action = getIntent().getAction();

        // The RESUME action never opens a session: it only looks for the live instance's task and
        // always finishes itself.
        if (Equality.areEqual(action, "app.jallatia.session.RESUME")) {
            // 把已有会话所在的任务切回前台。
            WeakReference foregroundActivity = current;
            if (foregroundActivity != null) {
                SessionActivity existing = (SessionActivity) foregroundActivity.get();

                if (existing != null) {
                    // Among this app's tasks, the one whose task id equals the live instance's is
                    // moved to the front; if none matches, nothing moves.
                    Iterable appTasks = existing.getSystemService(ActivityManager.class).getAppTasks();
                    Object found = null;
                    for (Object candidate : appTasks) {
                        ActivityManager.RecentTaskInfo taskInfo = ((ActivityManager.AppTask) candidate).getTaskInfo();
                        if (taskInfo != null && taskInfo.taskId == existing.getTaskId()) {
                            found = candidate;
                            break;
                        }
                    }

                    ActivityManager.AppTask appTask = (ActivityManager.AppTask) found;
                    if (appTask != null) {
                        appTask.moveToFront();
                    }
                }
            }
            finish();
        } else {
            setVolumeControlStream(3);

            // Linear search over the saved hosts for the id passed in the host extra; candidate
            // ends as null when the list runs out without a match.
            ListIterator hostIterator = KeyCodes.appOf(this).getHosts().hosts.listIterator();
            Object candidate;
            do {
                ListIterator cursor = hostIterator;
                if (!cursor.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = cursor.next();
            } while (!Equality.areEqual(((SavedHost) candidate).id, getIntent().getStringExtra("host")));

            SavedHost savedHost = (SavedHost) candidate;
            // No matching host means no session to show, so the activity finishes and leaves
            // current untouched.
            if (savedHost == null) {
                finish();
            } else {
                // Any other live instance is disconnected and finished before this one registers;
                // an instance that finds itself in current is left alone.
                WeakReference active = current;
                if (active != null) {
                    SessionActivity other = (SessionActivity) active.get();
                    if (other != null) {
                        SessionActivity previous;
                        if (other != this) {
                            previous = other;
                        } else {
                            previous = null;
                        }

                        if (previous != null) {
                            SessionController previousSession = previous.controller;
                            if (previousSession != null) {
                                previousSession.disconnect();
                            }
                            previous.finish();
                        }
                    }
                }

                // Registered only after the previous instance was told to finish.
                current = new WeakReference<>(this);
                // The window draws behind the system bars; the insets listener and animation
                // callback set up below keep the content placed.
                getWindow().setDecorFitsSystemWindows(false);

                // 保持屏幕常亮。
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // The wide color mode is requested only when the screen reports a wide gamut; the
                // same check drives the surface factory below.
                if (getResources().getConfiguration().isScreenWideColorGamut()) {
                    getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
                }

                Display display = getDisplay();
                if (display != null) {
                    // 在该分辨率的全部显示模式里，挑刷新率最高的。
                    Display.Mode current = display.getMode();
                    Display.Mode[] supportedModes = display.getSupportedModes();
                    ArrayList sameSize = new ArrayList<>();

                    // Only modes with the current physical size compete. Example: 1080×2400 at 60,
                    // 90 and 120 Hz plus 1440×3200 at 60 Hz, with 1080×2400 active, keeps the
                    // first three and picks 120 Hz.
                    for (Display.Mode mode : supportedModes) {
                        if (mode.getPhysicalWidth() == current.getPhysicalWidth() && mode.getPhysicalHeight() == current.getPhysicalHeight()) {
                            sameSize.add(mode);
                        }
                    }

                    Iterator modeIterator = sameSize.iterator();
                    Object best;
                    if (!modeIterator.hasNext()) {
                        best = null;
                    } else {
                        best = modeIterator.next();
                        if (modeIterator.hasNext()) {
                            float bestRate = ((Display.Mode) best).getRefreshRate();
                            do {
                                Object next = modeIterator.next();
                                float rate = ((Display.Mode) next).getRefreshRate();
                                // The strict comparison keeps the earlier mode on equal refresh
                                // rates.
                                if (Float.compare(bestRate, rate) < 0) {
                                    best = next;
                                    bestRate = rate;
                                }
                            } while (modeIterator.hasNext());
                        }
                    }

                    Display.Mode bestMode = (Display.Mode) best;
                    if (bestMode != null) {
                        // When the best mode is below 59 Hz, no preferred mode is requested and
                        // the window keeps the system choice.
                        if (!(bestMode.getRefreshRate() < 59.0f)) {
                            Window modeWindow = getWindow();
                            WindowManager.LayoutParams attrs = getWindow().getAttributes();
                            attrs.preferredDisplayModeId = bestMode.getModeId();
                            modeWindow.setAttributes(attrs);
                        }
                    }
                }

                // Keyboard capture is tried only from API 37; a failure is logged and the session
                // carries on without it.
                if (Build.VERSION.SDK_INT >= 37) {
                    Object result;
                    try {
                        Window captureWindow = getWindow();
                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        WindowAttributesCompat.enableKeyboardCapture(layoutParams);
                        captureWindow.setAttributes(layoutParams);
                        result = Unit.INSTANCE;
                    } catch (Throwable e) {
                        result = new Failure(e);
                    }

                    Throwable error = ResultUtils.exceptionOrNull(result);
                    if (error != null) {
                        Log.w("JallaTia", "keyboard capture unavailable: " + error);
                    }
                }

                Window window = getWindow();
                View decorHolder = getWindow().getDecorView();

                InsetsHelper insetsHelper;
                // Picks the helper by API level; both share the hide and applyBehavior calls that
                // follow.
                if (Build.VERSION.SDK_INT >= 35) {
                    insetsHelper = new InsetsHelper35(window, decorHolder);
                } else {
                    insetsHelper = new InsetsHelper(window, decorHolder);
                }

                ((WindowInsetsController) insetsHelper.insetsController).hide(519);
                // The same bars are hidden again each time the window regains focus in
                // onWindowFocusChanged.
                insetsHelper.applyBehavior();

                // cursorState, bufferCache and frameState are each created once and shared by the
                // renderer, the controller and the insets handlers.
                CursorState cursorState = new CursorState();

                // An empty holder that frame sources and listeners capture before the view exists;
                // they read the view through it later.
                Ref.ObjectRef viewRef = new Ref.ObjectRef();

                // FrameSource built with tag 0 feeds the buffer cache; the renderer's own
                // frameSource is replaced further down by one built with tag 1.
                FrameSource frameSource = new FrameSource(viewRef, (byte) 0);

                BufferCache bufferCache = new BufferCache(frameSource);

                FrameState frameState = new FrameState();
                // The GL renderer draws the shared frame state through the cursor geometry.
                FrameRenderer renderer = new FrameRenderer(cursorState, bufferCache, frameState);

                RemoteScreenView screen = new RemoteScreenView(this);
                // OpenGL ES 3 context with 8-bit red, green, blue and alpha and no depth or
                // stencil buffer.
                screen.setEGLContextClientVersion(3);
                screen.setEGLConfigChooser(8, 8, 8, 8, 0, 0);

                // The surface factory gets the renderer and the same wide-gamut flag as the
                // window's color mode.
                screen.setEGLWindowSurfaceFactory(new P3SurfaceFactory(renderer, getResources().getConfiguration().isScreenWideColorGamut()));

                // Asks GLSurfaceView to keep the EGL context across the onPause and onResume calls
                // made from onStop and onStart.
                screen.setPreserveEGLContextOnPause(true);
                // GLSurfaceView throws if the context version, config chooser or surface factory
                // is set after setRenderer, so those calls must stay above this one.
                screen.setRenderer(renderer);
                // setRenderMode talks to the GL thread that setRenderer starts, so it must come
                // after it.
                screen.setRenderMode(0);
                screen.setFocusable(true);

                screen.setFocusableInTouchMode(true);
                screen.setPointerIcon(PointerIcon.getSystemIcon(this, 0));
                // Everything later reads the view through viewRef.element, so it must be set here, before
                // the session objects are built.
                viewRef.element = screen;

                this.screenView = screen;

                Object reconnectDelays = SessionController.RECONNECT_DELAYS;

                // A host saved without a password signs in with an empty one
                String pin = KeyCodes.appOf(this).getHosts().getPin(savedHost);
                pin = pin == null ? "" : pin;

                Object surfaceElement = viewRef.element;
                if (surfaceElement == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }
                RemoteScreenView surfaceView = (RemoteScreenView) surfaceElement;

                // This ServiceHandle (tag 1) goes to the controller as its notifier; a second one
                // with tag 0 is stored as serviceHandle further down.
                ServiceHandle notifier = new ServiceHandle(this, (byte) 1);

                SessionHost sessionHost = new SessionHost(this, (byte) 19);

                // The controller is kept in a local as well as the field; the input-blocked lambda
                // below reads the local.
                SessionController controller = this.controller = new SessionController(this, savedHost, pin, surfaceView, cursorState, frameState, bufferCache, notifier, sessionHost);
                Object touchElement = viewRef.element;
                if (touchElement == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }
                ((RemoteScreenView) touchElement).setTouch(controller.inputProcessor);

                Object keyboardElement = viewRef.element;
                if (keyboardElement == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }
                RemoteScreenView keyboardView = (RemoteScreenView) keyboardElement;
                SessionController keyboardSession = this.controller;
                if (keyboardSession == null) {
                    Equality.throwUninitialized("controller");
                    throw null;
                }
                keyboardView.setKeyboard(keyboardSession.keyboardInput);

                Object remoteElement = viewRef.element;
                if (remoteElement == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }
                RemoteScreenView remoteView = (RemoteScreenView) remoteElement;
                SessionController pointerSession = this.controller;
                if (pointerSession == null) {
                    Equality.throwUninitialized("controller");
                    throw null;
                }
                remoteView.setRemote(pointerSession.pointerInput);
                Object sizeElement = viewRef.element;
                if (sizeElement == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }

                ((RemoteScreenView) sizeElement).setOnSize(new SessionContent(this, (byte) 1));
                // The view reads this on every input event: input waits while a new connection has
                // not drawn its first picture yet
                ((RemoteScreenView) sizeElement).setInputBlocked(() -> controller.blocked);

                ComposeHostView composeView = new ComposeHostView(this);
                SessionContent content = new SessionContent(this, (byte) 2);

                composeView.setContent(ComposableLambdaKt.composableLambdaInstance(-529598212, true, content));

                // The screen view is added first and the Compose overlay second, so the overlay
                // draws on top; both fill the parent.
                FrameLayout root = new FrameLayout(this);
                root.setBackgroundColor(-16777216);

                Object rootChild = viewRef.element;
                if (rootChild == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }
                root.addView((RemoteScreenView) rootChild, new FrameLayout.LayoutParams(-1, -1));

                root.addView(composeView, new FrameLayout.LayoutParams(-1, -1));

                setContentView(root);

                // Window insets update the viewport through the shared view holder and cursor
                // state.
                ViewportUpdater insetsListener = new ViewportUpdater(this, viewRef, cursorState);

                root.setOnApplyWindowInsetsListener(insetsListener);

                // The insets animation callback gets the same cursor state and view holder, plus
                // the root it belongs to.
                DragListeners.setInsetsAnimationCallback(root, new ToolbarInsetsCallback(this, cursorState, viewRef, root));

                ScopeHolder holder = this.scopeHolder;
                holder.getClass();

                ScopeRef scopeRef = holder.scopeRef;

                // 取出生命周期协程作用域;还没有时新建一个并原子地装进去。
                LoopState scope;
                // A scope is stored only if the slot is still empty. The winner of compareAndSet
                // also launches StartCoroutine once on it. If another thread stored first, the
                // inner loop ends when the slot fills and the outer loop rereads it, so every
                // caller ends with the one stored scope.
                outer:
                while (true) {
                    scope = (LoopState) ((AtomicReference) scopeRef.value).get();
                    if (scope != null) {
                        break;
                    }

                    CompletableJob job = SupervisorKt.SupervisorJob(null);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // SupervisorJob keeps one failed child from cancelling the rest; children run
                    // on the main thread's immediate dispatcher.
                    CoroutineContext ctx = job.plus(Dispatchers.getMain().getImmediate());

                    scope = new LoopState(holder, ctx);

                    AtomicReference atomicReference = (AtomicReference) scopeRef.value;
                    do {
                        if (atomicReference.compareAndSet(null, scope)) {
                            CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                            BuildersKt.launch(scope, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new StartCoroutine(scope, null, (byte) 2));
                            break outer;
                        }
                    } while (atomicReference.get() == null);
                }
                // EmptyCoroutineContext adds nothing, so SetupCoroutine runs in the scope's own
                // supervisor job and main dispatcher.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetupCoroutine(this, root, null, (byte) 26));
                // From here the renderer reads frames through the tag 1 source.
                renderer.frameSource = new FrameSource(viewRef, (byte) 1);
                // The back callback is registered with this activity as its lifecycle owner.
                getBackDispatcher().addCallback(new BackCallback(this, (byte) 2), this);

                WifiManager wifiManager = getApplicationContext().getSystemService(WifiManager.class);

                Object lockResult;
                try {
                    WifiManager.WifiLock lock = wifiManager.createWifiLock(4, "JallaTia:session");
                    lockResult = lock;
                    // Not reference counted, so the single release in onDestroy frees the lock
                    // however often it was acquired.
                    lock.setReferenceCounted(false);
                    lock.acquire();
                } catch (Throwable e) {
                    lockResult = new Failure(e);
                }

                // A failure at any step leaves wifiLock null, and onDestroy then skips the
                // release.
                this.wifiLock = (WifiManager.WifiLock) (lockResult instanceof Failure ? null : lockResult);

                SessionController session = this.controller;

                if (session != null) {
                    Handler handler = session.mainHandler;
                    // The first connection starts once onCreate is done
                    Runnable readyRunnable = session::resetSession;
                    handler.removeCallbacks(readyRunnable);
                    handler.post(readyRunnable);
                } else {
                    Equality.throwUninitialized("controller");
                    throw null;
                }

                Object focusElement = viewRef.element;
                if (focusElement == null) {
                    Equality.throwUninitialized("view");
                    throw null;
                }

                ((RemoteScreenView) focusElement).requestFocus();

                // Drops onto the root are handed to SessionDragListener.
                root.setOnDragListener(new SessionDragListener(this));
                SessionController statusSession = this.controller;
                if (statusSession == null) {
                    Equality.throwUninitialized("controller");
                    throw null;
                }

                statusSession.serviceHandle = new ServiceHandle(this, (byte) 0);

                if (statusSession != null) {
                    try {
                        // Sets the initial picture-in-picture params so that auto-enter on API 31+
                        // matches the settings and state at launch; any exception is ignored.
                        setPictureInPictureParams(buildPipParams());
                    } catch (Throwable e) { }
                }

                // The foreground service runs only while background keeping is enabled, titled
                // with the saved host's name; a failure to start it is ignored.
                if (KeyCodes.appOf(this).getSettings().getBackgroundKeep() != BackgroundKeep.OFF) {
                    int notificationId = SessionService.NOTIFICATION_ID;
                    SessionController titleSession = this.controller;
                    if (titleSession != null) {
                        String title = titleSession.config.name;
                        title.getClass();
                        Intent intent = new Intent(this, SessionService.class).putExtra("title", title);
                        intent.putExtra("text", getString(R.string.session_notification_text));

                        try {
                            startForegroundService(intent);
                        } catch (Throwable e) { }
                    } else {
                        Equality.throwUninitialized("controller");
                        throw null;
                    }
                }

                // Notification permission is asked for only on API 33+, only with background
                // keeping on, only when not yet granted (0), and only once: the flag is saved
                // before the request.
                if (!(Build.VERSION.SDK_INT >= 33)) {
                    return;
                }

                if (KeyCodes.appOf(this).getSettings().getBackgroundKeep() == BackgroundKeep.OFF) {
                    return;
                }
                if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
                    return;
                }
                SharedPreferences prefs = getSharedPreferences("settings", 0);
                if (prefs.getBoolean("askedNotifications", false)) {
                    return;
                }
                prefs.edit().putBoolean("askedNotifications", true).apply();
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
            }
        }
    }

    @Override
    public final void onDestroy() {
        Reference reference = current;
        // A newer instance sets current before this one is destroyed, so the service is stopped
        // only when no other instance has taken over.
        if ((reference != null ? (SessionActivity) reference.get() : null) == this) {
            current = null;
            int notificationId = SessionService.NOTIFICATION_ID;
            stopService(new Intent(this, SessionService.class));
        }

        SessionController session = this.controller;
        // Null when onCreate finished before building the session.
        if (session != null) {
            session.disconnect();
        }

        // Errors from release are ignored so super.onDestroy still runs.
        try {
            WifiManager.WifiLock lock = this.wifiLock;
            if (lock != null) {
                lock.release();
            }
        } catch (Throwable e) { }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionController session = this.controller;
        // In picture-in-picture the activity is paused yet still visible, so input state is kept;
        // otherwise held keys, pointer state and gestures are reset.
        if (session != null && !isInPictureInPictureMode()) {
            session.keyboardInput.releaseKeys();

            session.pointerInput.reset();

            session.inputProcessor.reset();
            return;
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Below API 31 the small window is entered by hand when the user leaves and the session is
        // connected; from 31 on the auto-enter flag in the params does this.
        if (Build.VERSION.SDK_INT < 31 && (Boolean) KeyCodes.appOf(this).getSettings().autoPip.getValue()) {
            SessionController session = this.controller;
            if (session != null && session.sessionState.isConnected()) {
                enterPictureInPicture();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        SessionController session = this.controller;
        if (session == null) {
            return;
        }

        // Losing window focus resets keys, pointer and gestures the same way onPause does.
        if (!hasFocus) {
            session.keyboardInput.releaseKeys();
            SessionController pointerSession = this.controller;
            if (pointerSession == null) {
                Equality.throwUninitialized("controller");
                throw null;
            }
            pointerSession.pointerInput.reset();
            SessionController gestureSession = this.controller;
            if (gestureSession == null) {
                Equality.throwUninitialized("controller");
                throw null;
            }
            gestureSession.inputProcessor.reset();
        } else {
            // The system drops pointer capture with the window focus; a locked pointer takes it
            // back, once the remote view has the focus (SessionRunnable 8).
            if (session.pointerLock) {
                session.mainHandler.post(new SessionRunnable(session, (byte) 8));
            }
            // Android lets only the focused app read the clipboard: a clip copied elsewhere
            // meanwhile goes to the Mac now (its timestamp skips one already sent).
            session.syncClipboardToMac();

            RemoteScreenView screen = this.screenView;
            if (screen != null) {
                screen.requestFocus();

                Window window = getWindow();
                View decorHolder = getWindow().getDecorView();
                // A new helper is made for the current window and the same bars as in onCreate are
                // hidden again.
                InsetsHelper insetsHelper = Build.VERSION.SDK_INT >= 35 ? new InsetsHelper35(window, decorHolder) : new InsetsHelper(window, decorHolder);

                ((WindowInsetsController) insetsHelper.insetsController).hide(519);
                return;
            }

            Equality.throwUninitialized("screen");
            throw null;
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        configuration.getClass();
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);

        SessionController session = this.controller;
        if (session != null) {
            SessionState uiState = session.sessionState;
            // The UI state follows the mode in both directions, so the overlay can lay itself out
            // for the small window.
            uiState.pictureInPicture.setValue(isInPictureInPictureMode);
            // Entering the mode closes settings, the panel and the soft keyboard and releases held
            // input, none of which work in the small window.
            if (isInPictureInPictureMode) {
                uiState.settingsOpen.setValue(Boolean.FALSE);
                uiState.panelOpen.setValue(Boolean.FALSE);

                if (uiState.isKeyboardShown()) {
                    session.toggleSoftKeyboard();
                }

                session.keyboardInput.releaseKeys();
                session.inputProcessor.reset();
            }

            // Redraws the remote picture at the new window size in both directions.
            session.surface.requestRender();

            if (!isInPictureInPictureMode) {
                // On leaving the mode, SessionStateRunnable runs 400 ms later on the decor view,
                // always with false as its flag here.
                getWindow().getDecorView().postDelayed(new SessionStateRunnable(this, isInPictureInPictureMode), 400L);
                return;
            }
            return;
        }
    }
}
