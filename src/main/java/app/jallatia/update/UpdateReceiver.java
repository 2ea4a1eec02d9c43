/*
 * Receives the outcome of the install session that UpdateManager.installApk committed (action
 * app.jallatia.update.STATUS). The installer may first ask the user to confirm; a declined install
 * goes back to the ready state so it can be started again, and any other failure is shown. Success
 * needs nothing here: the new build replaces the process. The system then wakes the new build
 * with MY_PACKAGE_REPLACED, and resumeInstall greets it, keeping the broadcast open until the
 * "updated" notice is up.
 */
package app.jallatia.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import app.mirra.android.R;

import kotlin.Unit;

import unnamed.ErrorState;
import unnamed.InstallingState;
import unnamed.ReadyState;
import unnamed.UpdateManager;
import unnamed.UpdateState;

public final class UpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            PendingResult pending = goAsync();
            UpdateManager.resumeInstall(context, () -> {
                pending.finish();
                return Unit.INSTANCE;
            });
            return;
        }
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        UpdateManager.logUpdate("install status " + status + (message != null ? ": " + message : ""));
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                // The system's confirmation screen; started from a receiver, so in a task of its own
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                if (confirm != null) {
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return;
            }
            case PackageInstaller.STATUS_SUCCESS:
                return;
            case PackageInstaller.STATUS_FAILURE_ABORTED: {
                UpdateState state = UpdateManager.getUpdateState();
                if (state instanceof InstallingState) {
                    UpdateManager.setUpdateState(new ReadyState(((InstallingState) state).file));
                    return;
                }
                break;
            }
            default:
                break;
        }
        String detail = message != null ? message : String.valueOf(status);
        UpdateManager.setUpdateState(new ErrorState(context.getString(R.string.update_failed_install, detail)));
    }
}
