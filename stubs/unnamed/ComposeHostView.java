/*
 * Stand-in for Compose UI's ComposeView (androidx.compose.ui.platform.ComposeView) with the pieces of
 * AndroidUiDispatcher, AndroidUiFrameClock and GlobalSnapshotManager that drive it: a FrameLayout that
 * owns a real Compose Composition over a ViewApplier, driven by a real Recomposer whose coroutines and
 * frames run on the main looper. A snapshot state write posts the apply notification to the main
 * looper, so the recomposition it starts runs when the looper does (under Robolectric, on idle()).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.compose.runtime.BroadcastFrameClock;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class ComposeHostView extends FrameLayout {
    // Global snapshot writes post one pending apply notification at a time to the main looper
    private static final Runnable SEND_APPLY = () -> Snapshot.Companion.sendApplyNotifications();
    private static ObserverHandle writeObserver;
    private static Handler applyHandler;

    public final Handler handler = new Handler(Looper.getMainLooper());
    // Frames are sent on the main looper as soon as the runtime waits for one
    public final BroadcastFrameClock frameClock = new BroadcastFrameClock(this::requestFrame);
    private Object content;
    private Composition composition;
    private Recomposer recomposer;
    private CoroutineScope scope;
    private boolean destroyHooked;

    public ComposeHostView(Context context) {
        super(context);
    }

    /**
     * Sets the composable content (a Function2 of Composer and changed flags, such as a
     * ComposableLambda) and composes it at once, or recomposes the existing composition with it.
     */
    public final void setContent(Object content) {
        this.content = content;
        if (composition != null) {
            composition.setContent(body(content));
        } else {
            compose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached and attached again composes its content anew
        compose();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispose();
    }

    // Starts a recomposer on the main looper and composes the content into this view
    private void compose() {
        if (content == null || composition != null) {
            return;
        }
        observeWrites();
        CoroutineContext context = new MainDispatcher(handler).plus(frameClock).plus(new MainCrashHandler(handler));
        Recomposer runner = recomposer = new Recomposer(context);
        scope = CoroutineScopeKt.CoroutineScope(context);
        // Started undispatched so that the recomposer observes snapshot applies from the first composition on
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (coroutineScope, continuation) -> runner.runRecomposeAndApplyChanges(continuation));
        composition = CompositionKt.Composition(new ViewApplier(this), runner);
        // The activity's end disposes the composition even when the view was never attached
        if (!destroyHooked && getContext() instanceof BaseActivity) {
            destroyHooked = true;
            ((BaseActivity) getContext()).doOnDestroy(this::dispose);
        }
        composition.setContent(body(content));
    }

    // Disposes the composition (running its DisposableEffect ends) and stops its recomposer and effects
    public final void dispose() {
        if (composition == null) {
            return;
        }
        composition.dispose();
        composition = null;
        recomposer.cancel();
        CoroutineScopeKt.cancel(scope, null);
    }

    @SuppressWarnings("unchecked")
    private static Function2<Composer, Integer, Unit> body(Object content) {
        return (Function2<Composer, Integer, Unit>) content;
    }

    private Unit requestFrame() {
        handler.post(() -> frameClock.sendFrame(System.nanoTime()));
        return Unit.INSTANCE;
    }

    // Registers the global write observer once; a write from any thread posts sendApplyNotifications
    private static synchronized void observeWrites() {
        if (writeObserver == null) {
            writeObserver = Snapshot.Companion.registerGlobalWriteObserver(state -> {
                postApply();
                return Unit.INSTANCE;
            });
        }
    }

    private static synchronized void postApply() {
        // Robolectric may give each test a new main looper: the handler follows it
        if (applyHandler == null || applyHandler.getLooper() != Looper.getMainLooper()) {
            applyHandler = new Handler(Looper.getMainLooper());
        }
        if (!applyHandler.hasCallbacks(SEND_APPLY)) {
            applyHandler.post(SEND_APPLY);
        }
    }

    /** The coroutine dispatcher of the main looper (AndroidUiDispatcher): every resumption is posted. */
    public static final class MainDispatcher extends kotlinx.coroutines.CoroutineDispatcher {
        public final Handler handler;

        public MainDispatcher(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            handler.post(block);
        }
    }

    /**
     * A recomposition or effect that fails crashes as an uncaught exception on Android's main thread
     * does: it is rethrown on the main looper (under Robolectric, out of idle()).
     */
    public static final class MainCrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public final Handler handler;

        public MainCrashHandler(Handler handler) {
            super(CoroutineExceptionHandler.Key);
            this.handler = handler;
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            handler.post(() -> {
                if (exception instanceof RuntimeException) {
                    throw (RuntimeException) exception;
                }
                if (exception instanceof Error) {
                    throw (Error) exception;
                }
                throw new RuntimeException(exception);
            });
        }
    }
}
