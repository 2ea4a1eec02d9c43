/*
 * Stand-in for androidx.core's NotificationManagerCompat: the app's handle on the system's
 * NotificationManager.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public final Context context;
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = context.getSystemService(NotificationManager.class);
    }
}
