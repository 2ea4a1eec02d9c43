/*
 * Decides per key event whether the session gets it: first DOWNs go to dispatch only
 * for meta keys or with meta held, and pendingKeys then keeps a prepared UP until the real one
 * arrives. Repeats and UPs are forwarded only for keys found in that map. onUnbind and onDestroy
 * both clear the static serviceConnected value and call flushPendingKeys, which sends every
 * remaining UP, while onServiceConnected sets the value and records use in the settings
 * preferences.
 */
package app.jallatia.input;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.compose.runtime.MutableState;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.jallatia.session.SessionActivity;
import kotlin.collections.CollectionsKt;
import unnamed.SessionController;
import unnamed.StateFlows;

/**
 * Accessibility service that captures meta-key shortcuts from a hardware
 * keyboard and hands them to the active session.
 *
 * Keys whose DOWN was accepted by the session are tracked until their UP,
 * so that a key still held when the service goes away is released on the
 * session side.
 */
public final class KeyCaptureService extends AccessibilityService {

    /**
     * True while this service is currently connected.
     * Updated from onServiceConnected / onUnbind / onDestroy alone.
     */
    public static final MutableState serviceConnected = StateFlows.mutableStateOf(false);

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        serviceConnected.setValue(true);
        /* Remember that key capture has been used. */
        getSharedPreferences("settings", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("keyCaptureUsed", true)
            .apply();
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        serviceConnected.setValue(false);
        // Flushing here as well as in onDestroy covers an unbind without a destroy; the second
        // flush does nothing because the map was already cleared.
        flushPendingKeys();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        serviceConnected.setValue(false);
        flushPendingKeys();
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        /* No-op — we only handle key events. */
    }

    @Override
    public void onInterrupt() {
        /* No-op. */
    }

    /** Stored ACTION_UP events, by key code, for captured keys that are still held. */
    private final HashMap<Integer, KeyEvent> pendingKeys = new HashMap<>();

    /**
     * Returns true to CONSUME the event after handing it to the session.
     *
     * A first DOWN is captured only for the meta keys or while meta is held,
     * and only if the session accepted it. Repeats and the UP of a captured
     * key are forwarded and consumed as well; everything else passes through.
     */
    @Override
    public boolean onKeyEvent(final KeyEvent event) {
        final int keyCode = event.getKeyCode();
        final int action = event.getAction();

        if (action == KeyEvent.ACTION_DOWN) {
            /* Repeats are forwarded only for keys whose first DOWN was captured. */
            if (event.getRepeatCount() > 0) {
                if (pendingKeys.containsKey(keyCode)) {
                    dispatch(event);
                    return true;
                }
                return false;
            }

            /* Only the meta keys themselves or meta-modified keys are captured. */
            final boolean wanted =
                keyCode == KeyEvent.KEYCODE_META_LEFT ||
                keyCode == KeyEvent.KEYCODE_META_RIGHT ||
                event.isMetaPressed();
            if (!wanted) {
                /* Let everything else reach the focused app. */
                pendingKeys.remove(keyCode);
                return false;
            }

            // If the session accepts, changeAction keeps a copy of this DOWN with ACTION_UP, so a
            // flush can release the key with the same code and meta state.
            if (dispatch(event)) {
                /* Remember a matching UP so it can be sent if the service
                 * goes away while the key is still held. */
                pendingKeys.put(keyCode, KeyEvent.changeAction(event, KeyEvent.ACTION_UP));
                return true;
            } else {
                // Rejected by the session: any old entry is cleared so the repeats and the UP of
                // this press are not consumed.
                pendingKeys.remove(keyCode);
                return false;
            }
        }

        if (action == KeyEvent.ACTION_UP) {
            /* Only UPs whose DOWN was captured are forwarded and consumed. */
            if (pendingKeys.containsKey(keyCode)) {
                /* A cancelled UP leaves the stored UP in place for the flush. */
                if (!event.isCanceled()) {
                    // With FLAG_CANCELED the entry stays, so a later flush still sends the stored
                    // UP; the cancelled event itself is forwarded as well.
                    pendingKeys.remove(keyCode);
                }
                dispatch(event);
                return true;
            }
            return false;
        }

        // Other actions, such as ACTION_MULTIPLE, are never consumed.
        return false;
    }

    /**
     * Hands a key to the session on screen, through its controller's keyboard input. False when
     * no session activity is alive or the session doesn't take the key.
     */
    private static boolean dispatch(final KeyEvent event) {
        final WeakReference current = SessionActivity.current;
        final SessionActivity activity = current != null ? (SessionActivity) current.get() : null;
        final SessionController controller = activity != null ? activity.controller : null;
        return controller != null && controller.keyboardInput.handleKeyEvent(event);
    }

    private void flushPendingKeys() {
        if (pendingKeys.isEmpty()) return;
        /* Snapshot the stored UPs, then send one for every key still held. */
        final List<KeyEvent> orphanedUps = CollectionsKt.toList(pendingKeys.values());
        // The map is emptied before dispatching, so each held key gets one UP per flush and the
        // next onKeyEvent starts with nothing held.
        pendingKeys.clear();
        for (final KeyEvent up : orphanedUps) {
            dispatch(up);
        }
    }

}
