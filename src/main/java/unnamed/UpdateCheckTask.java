/*
 * The update check, in two steps by kind. Kind 0 runs on UpdateManager's thread: it fetches the
 * manifest and hands the result to the main thread as kind 1. Kind 1 ends the check (the busy flag
 * that MainActivity.onStart and the manual check set before queuing it) and records the offered
 * update. manual marks a check the user asked for: its failure is shown as an error, and a found
 * update is offered at once, as a tap with a known update does; a check at start only logs a
 * failure, since a later start tries again.
 */
package unnamed;

import android.content.Context;

public final class UpdateCheckTask implements Runnable {
    public final byte kind;
    public final Context context;
    public final boolean manual;
    // Kind 1: the UpdateInfo found, null for none, or a Failure
    public final Object result;

    public UpdateCheckTask(Context context, boolean manual, byte kind) {
        this(context, manual, null, kind);
    }

    public UpdateCheckTask(Context context, boolean manual, Object result, byte kind) {
        this.kind = kind;
        this.context = context;
        this.manual = manual;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Object found;
                try {
                    found = UpdateManager.fetchUpdateInfo(this.context);
                } catch (Throwable e) {
                    found = new Failure(e);
                }
                UpdateManager.mainHandler.post(new UpdateCheckTask(this.context, this.manual, found, (byte) 1));
                return;
            }
            default: {
                UpdateManager.busy.setValue(Boolean.FALSE);
                Throwable error = ResultUtils.exceptionOrNull(this.result);
                if (error != null) {
                    UpdateManager.logUpdate("check failed: " + error);
                    if (this.manual) {
                        UpdateManager.setUpdateState(new ErrorState(UpdateManager.errorMessage(this.context, error)));
                    }
                    return;
                }
                UpdateInfo info = (UpdateInfo) this.result;
                UpdateManager.updateInfo.setValue(info);
                if (info == null) {
                    UpdateManager.logUpdate("no update");
                    return;
                }
                UpdateManager.logUpdate("found " + info.versionName + " (" + info.versionCode + ")");
                if (this.manual) {
                    UpdateManager.promptVisible.setValue(Boolean.TRUE);
                }
                return;
            }
        }
    }
}
