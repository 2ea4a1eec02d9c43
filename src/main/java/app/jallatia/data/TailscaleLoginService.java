/*
 * Keeps a foreground notification up while a login is pending. onStartCommand handles the cancel
 * action first, then builds and passes on the notification, and only if that succeeds sets the
 * static loginRunning flag and starts the watcher job. The notification's cancel action comes back
 * through onStartCommand, and onDestroy clears the flag, marks the instance destroyed and drops
 * every callback queued on the main-thread handler.
 */
package app.jallatia.data;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import app.jallatia.MainActivity;
import app.mirra.android.R;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import unnamed.Failure;
import unnamed.TailscaleController;

/**
 * Foreground service that keeps the process alive while a Tailscale
 * login is pending.
 *
 * Cancelled via the cancel-login intent, which is also offered as an
 * action on its ongoing notification.
 */
public final class TailscaleLoginService extends Service {

    /** True once the service has entered the foreground; cleared in onDestroy. */
    public static volatile boolean loginRunning = false;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Thread watchJob;
    public volatile boolean destroyed = false;

    @Override public IBinder onBind(final Intent intent) { return null; }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The cancel action stops the service before any notification work; a null intent is not a
        // cancel and falls through to the normal start.
        if (intent != null && "app.jallatia.tailscale.CANCEL_LOGIN".equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }

        Object fgResult;
        try {
            // On API 34 and later the short-service type is passed, otherwise 0; any throw,
            // including one from buildNotification, is caught below.
            ServiceCompat.startForeground(this, 2, buildNotification(), Build.VERSION.SDK_INT >= 34 ? android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE : 0);
            fgResult = Unit.INSTANCE;
        } catch (final Throwable t) {
            fgResult = new Failure(t);
        }
        // A Failure is only produced by the catch, so this branch means the call failed and the
        // service stops without ever setting loginRunning.
        if (fgResult instanceof Failure) {
            stopSelf();
            return START_NOT_STICKY;
        }

        loginRunning = true;

        /* Start the login watcher once per service instance. */
        if (watchJob == null) {
            watchJob = ThreadsKt.thread(true, false, null, "ts.login.watch", -1, new LoginWatcher(this));
        }

        return START_NOT_STICKY;
    }

    @Override public void onDestroy() {
        destroyed = true;
        loginRunning = false;
        // The browser's sign-in has ended, done or cancelled: the settings' sign-in button is ready again
        TailscaleController.loginPending.setValue(Boolean.FALSE);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /* Called when the time-limited foreground service type runs out;
     * the service simply stops. */
    @Override public void onTimeout(final int startId) {
        stopSelf();
    }

    /**
     * Both timeout overloads stop the service, so whichever one the platform calls ends it the
     * same way.
     */
    @Override
    public void onTimeout(final int startId, final int fgsType) {
        stopSelf();
    }

    public android.app.Notification buildNotification() {
        final android.app.NotificationManager nm = getSystemService(android.app.NotificationManager.class);
        // The channel is created only when missing, so later calls reuse it with its low
        // importance and no badge.
        if (nm.getNotificationChannel("tailscale_login") == null) {
            final android.app.NotificationChannel ch = new android.app.NotificationChannel(
                "tailscale_login",
                getString(R.string.tailscale_login_channel),
                android.app.NotificationManager.IMPORTANCE_LOW
            );
            ch.setShowBadge(false);
            nm.createNotificationChannel(ch);
        }
        // Request code 3 and the CANCEL_LOGIN action route a tap on the action back into
        // onStartCommand, which stops the service.
        final android.app.PendingIntent cancelPi = android.app.PendingIntent.getService(
            this,
            3,
            new Intent(this, TailscaleLoginService.class).setAction("app.jallatia.tailscale.CANCEL_LOGIN"),
            android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
        );
        final NotificationCompat.Builder b = new NotificationCompat.Builder(this, "tailscale_login");
        b.setSmallIcon(R.drawable.ic_stat_session);
        b.setContentTitle(getString(R.string.tailscale_login_waiting));
        b.setContentText(getString(R.string.tailscale_login_waiting_text));
        // Opens MainActivity, reusing an existing instance at the top rather than stacking a new
        // one; request code 2 keeps this intent distinct from the cancel intent.
        b.setContentIntent(android.app.PendingIntent.getActivity(
            this,
            2,
            new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
            android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
        ));
        /* Ongoing notification in the "progress" category. */
        b.setOngoing(true);
        b.setSilent(true);
        b.setCategory("progress");
        b.addAction(new NotificationCompat.Action(0, getString(R.string.tailscale_login_cancel), cancelPi));
        return b.build();
    }
}
