/*
 * Activity lifecycle callbacks registered by JallaTiaApp, one per kind. Kind 0 drives the app
 * lock: it keeps BiometricUnlockHelper's set of started activities and its background timer up to
 * date, applies the recents-screenshot setting to each new activity, and cancels the prompt when
 * the activity that showed it is destroyed. Kind 1 keeps TailscaleController's set of started
 * activities, which tells the embedded node whether the app is in view.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final byte kind;

    public ActivityTracker(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (this.kind == 0) {
            BiometricUnlockHelper.updateRecentsScreenshot(activity);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (this.kind == 0) {
            BiometricUnlockHelper.activeActivities.add(activity);
            BiometricUnlockHelper.updateBackgroundTimer();
        } else {
            TailscaleController.listeners.add(activity);
        }
    }

    // Resume and pause also cover entering and leaving picture-in-picture
    @Override
    public final void onActivityResumed(Activity activity) {
        if (this.kind == 0) {
            BiometricUnlockHelper.updateBackgroundTimer();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (this.kind == 0) {
            BiometricUnlockHelper.updateBackgroundTimer();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (this.kind == 0) {
            BiometricUnlockHelper.activeActivities.remove(activity);
            BiometricUnlockHelper.updateBackgroundTimer();
        } else {
            TailscaleController.listeners.remove(activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.kind != 0) {
            return;
        }
        // A prompt cannot outlive the activity it was shown over
        WeakReference promptActivity = BiometricUnlockHelper.promptActivity;
        if (promptActivity != null && promptActivity.get() == activity) {
            CancellationSignal signal = BiometricUnlockHelper.cancelSignal;
            if (signal != null) {
                signal.cancel();
            }
            BiometricUnlockHelper.resetPrompt();
        }
    }
}
