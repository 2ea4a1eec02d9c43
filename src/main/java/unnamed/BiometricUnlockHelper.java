/*
 * Keeps app-lock state for the whole process in static fields: the unlock flag, a background
 * timer, the active activities and one shared biometric prompt. updateBackgroundTimer runs the
 * timer and sets the flag. shouldRequireUnlock reads both, together with the app-lock preference
 * and biometric availability. showPrompt opens at most one prompt at a time, and resetPrompt
 * returns every prompt field to idle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.view.WindowManager;

import app.mirra.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class BiometricUnlockHelper {
    public static CancellationSignal cancelSignal;
    public static boolean promptShowing;
    public static String promptTitle;
    public static final BiometricUnlockHelper INSTANCE = new BiometricUnlockHelper();
    /**
     * Starts TRUE, so a new process begins in the state that needs an unlock.
     */
    public static final MutableState unlockRequired = StateFlows.mutableStateOf(Boolean.TRUE);
    /**
     * elapsedRealtime reading taken when the app goes to the background; 0 means no timer is
     * running.
     */
    public static long backgroundSinceMillis;
    public static final LinkedHashSet activeActivities = new LinkedHashSet();
    public static final ArrayList pendingCallbacks = new ArrayList();
    public static WeakReference promptActivity;

    public static boolean isBiometricAvailable(Context context) {
        context.getClass();
        BiometricManager biometricManager = context.getSystemService(BiometricManager.class);
        // 33023 = strong or weak biometrics, or the device credential
        return biometricManager != null && biometricManager.canAuthenticate(33023) == 0;
    }

    public static void resetPrompt() {
        promptShowing = false;
        promptTitle = null;
        cancelSignal = null;
        promptActivity = null;
        pendingCallbacks.clear();
    }

    public static void updateRecentsScreenshot(Activity activity) {
        boolean secureScreen = (Boolean) KeyCodes.appOf(activity).getSettings().appLock.getValue();
        if (Build.VERSION.SDK_INT >= 33) {
            activity.setRecentsScreenshotEnabled(!secureScreen);
            return;
        }
        // 8192 = WindowManager.LayoutParams.FLAG_SECURE
        if (secureScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(8192);
        }
    }

    /**
     * Any active activity outside picture-in-picture means the app is in the foreground: a timer
     * past 60000 ms flags an unlock, and then the timer is cleared. Backgrounded at 10000 and back
     * at 75000 gives 65000, which flags it; back at 70000 gives exactly 60000, which does not.
     */
    public static void updateBackgroundTimer() {
        LinkedHashSet activities = activeActivities;
        if (activities != null && !activities.isEmpty()) {
            Iterator iterator = activities.iterator();
            while (iterator.hasNext()) {
                if (!((Activity) iterator.next()).isInPictureInPictureMode()) {
                    long since = backgroundSinceMillis;
                    // Require unlocking again after more than a minute in the background
                    if (since != 0 && SystemClock.elapsedRealtime() - since > 60000) {
                        unlockRequired.setValue(Boolean.TRUE);
                    }
                    backgroundSinceMillis = 0L;
                    return;
                }
            }
        }
        // With no foreground activity the timer starts, but an earlier start is kept, so repeated
        // calls never push the deadline later.
        if (backgroundSinceMillis == 0) {
            backgroundSinceMillis = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Also counts a timer already past a minute before updateBackgroundTimer has set the flag;
     * biometric availability is checked last, and only if the rest holds.
     */
    public static boolean shouldRequireUnlock(Context context) {
        context.getClass();
        return (Boolean) KeyCodes.appOf(context).getSettings().appLock.getValue() && ((Boolean) unlockRequired.getValue() || (backgroundSinceMillis != 0 && SystemClock.elapsedRealtime() - backgroundSinceMillis > 60000)) && isBiometricAvailable(context);
    }

    // The activity a context belongs to, unwrapping ContextWrappers; null for a non-UI context
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Same-title calls made while a prompt shows queue their callback on it; a call with a
     * different title drops its callback, neither queued nor called.
     */
    public final void showPrompt(Context context, String title, String description, Task callback) {
        context.getClass();
        if (!promptShowing) {
            promptShowing = true;
            promptTitle = title;
            ArrayList callbacks = pendingCallbacks;
            callbacks.clear();
            callbacks.add(callback);
            BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context).setTitle(title).setSubtitle(context.getString(R.string.hosts_unlock_subtitle));
            if (description != null) {
                builder.setDescription(description);
            }
            BiometricPrompt prompt = builder.setAllowedAuthenticators(33023).build();
            CancellationSignal cancellationSignal = new CancellationSignal();
            cancelSignal = cancellationSignal;
            Activity activity = findActivity(context);
            promptActivity = activity != null ? new WeakReference(activity) : null;
            Object result;
            // Any throwable from authenticate is caught; on failure all prompt state resets and
            // the callback is discarded, so a later call can try again.
            try {
                prompt.authenticate(cancellationSignal, context.getMainExecutor(), new PromptCallback(cancellationSignal, this));
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new Failure(th);
            }
            if (ResultUtils.exceptionOrNull(result) != null) {
                resetPrompt();
                return;
            }
            return;
        }
        if (!title.equals(promptTitle)) {
            return;
        }
        pendingCallbacks.add(callback);
    }
}
