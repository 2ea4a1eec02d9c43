/*
 * Stand-in for androidx.core's NotificationManagerCompat.notify as the update code calls it: posts
 * the update notice under its fixed id, which MainActivity.onStart removes once the app is on
 * screen. Without the notification permission the system throws, and the caller drops the notice.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationPoster {
    public static final int UPDATE_NOTICE_ID = 20;

    public final NotificationManager manager;

    public NotificationPoster(Context context) {
        this.manager = context.getSystemService(NotificationManager.class);
    }

    public final void post(Notification notification) {
        this.manager.notify(null, UPDATE_NOTICE_ID, notification);
    }
}
