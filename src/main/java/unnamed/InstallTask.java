/*
 * Runs UpdateManager.installApk on the update thread. A failure to hand the APK to the installer
 * goes back to the main thread as BackgroundTask kind 2, which shows it; success is reported later
 * by the installer's broadcast to UpdateReceiver.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.Unit;

public final class InstallTask implements Runnable {
    public final Context context;
    public final File file;
    public final long versionCode;

    public InstallTask(Context context, File file, long versionCode) {
        this.context = context;
        this.file = file;
        this.versionCode = versionCode;
    }

    @Override
    public final void run() {
        Object result;
        try {
            UpdateManager.installApk(this.context, this.file, this.versionCode);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        UpdateManager.mainHandler.post(new BackgroundTask(result, this.context, (byte) 2));
    }
}
