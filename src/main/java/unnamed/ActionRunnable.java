/*
 * Runs one of nine actions chosen by a kind byte fixed at construction, all using the stored
 * Context: a biometric unlock prompt, a failure toast, opening feedback, starting a session,
 * opening accessibility settings, or checking for and downloading an update. Every branch returns
 * Unit.INSTANCE. The update branches share UpdateManager's static flags and state and hand slow
 * work to UpdateManager.executor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import app.jallatia.feedback.FeedbackActivity;
import app.mirra.android.R;

import java.util.Set;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class ActionRunnable implements Task {
    public final byte kind;
    public final Context context;

    /**
     * Construction with only a context always selects kind 7, the update check.
     */
    public ActionRunnable(Context context) {
        this.kind = (byte) 7;
        UpdateManager updateManager = UpdateManager.INSTANCE;
        this.context = context;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BiometricUnlockHelper biometricUnlockHelper = BiometricUnlockHelper.INSTANCE;
                String title = context.getString(R.string.hosts_unlock_title);
                // The prompt clears the lock itself on success, so its callback has nothing left to do
                biometricUnlockHelper.showPrompt(context, title, null, (Task) () -> Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                Toast.makeText(context, context.getString(R.string.settings_export_log_failed), Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 2:
                // Unlike kinds 4 and 6, this branch sets FeedbackSender.enabledFlow to false
                // before opening feedback.
                FeedbackSender.enabledFlow.setValue(Boolean.FALSE);
                FeedbackActivity.open(context);
                return Unit.INSTANCE;
            case 3:
                try {
                    SessionHelper.start(context);
                    return Unit.INSTANCE;
                } catch (Throwable unused) {
                    return Unit.INSTANCE;
                }
            case 4:
                FeedbackActivity.open(context);
                return Unit.INSTANCE;
            case 5:
                try {
                    // Any Throwable, such as the one thrown when no activity handles the intent,
                    // is swallowed, so the call does nothing.
                    context.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                    return Unit.INSTANCE;
                } catch (Throwable unused) {
                    return Unit.INSTANCE;
                }
            case 6:
                FeedbackActivity.open(context);
                return Unit.INSTANCE;
            case 7:
                MutableState busy = UpdateManager.busy;
                // Returns at once while busy is true, so a second tap during a check starts no
                // second check.
                if ((Boolean) busy.getValue()) {
                    return Unit.INSTANCE;
                }
                // If update info is already known, no new check runs and only
                // setPermissionDenied(true) is called.
                if (UpdateManager.getUpdateInfo() != null) {
                    UpdateManager.setPermissionDenied(true);
                } else {
                    Context applicationContext = context.getApplicationContext();
                    // busy and lastUpdateCheck are set on this thread before the task is queued,
                    // so the flag already blocks reentry when the task runs. The task receives the
                    // application context, not the caller's context.
                    busy.setValue(Boolean.TRUE);
                    UpdateManager.lastUpdateCheck = SystemClock.elapsedRealtime();
                    UpdateManager.executor.execute(new UpdateCheckTask(applicationContext, true, (byte) 0));
                }
                return Unit.INSTANCE;
            // Reached by kind 8, any larger value and any negative kind.
            default:
                UpdateInfo updateInfo = UpdateManager.getUpdateInfo();
                if (updateInfo != null) {
                    UpdateManager.pendingInstall = true;
                    UpdateManager.promptVisible.setValue(Boolean.FALSE);
                    UpdateState updateState = UpdateManager.getUpdateState();
                    // pendingInstall is set and the prompt hidden even when a download is already
                    // under way. A new download starts only if the state is not DownloadState,
                    // InstallingState or ReadyState.
                    if (!(updateState instanceof DownloadState) && !(updateState instanceof InstallingState) && !(updateState instanceof ReadyState)) {
                        Context applicationContext = context.getApplicationContext();
                        UpdateManager.cancelled = false;
                        // The state is set to DownloadState(0.0f) before the task is queued, so a
                        // repeat invocation skips queuing.
                        UpdateManager.setUpdateState(new DownloadState(0.0f));
                        UpdateManager.executor.execute(new BackgroundTask(applicationContext, updateInfo, (byte) 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always selects kind 3, which starts a session through SessionHelper.
     */
    public ActionRunnable(SessionController sessionController, Context context) {
        this.kind = (byte) 3;
        this.context = context;
    }

    public ActionRunnable(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }
}
