/*
 * Stand-in for androidx.core.app.ServiceCompat (androidx.core is not served here): the
 * startForeground helper, over android.app.Service.startForeground. The foreground service type
 * is passed on only where the platform takes it (API 29 and later).
 */
package androidx.core.app;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public final class ServiceCompat {
    private ServiceCompat() {
    }

    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(id, notification, foregroundServiceType);
        } else {
            service.startForeground(id, notification);
        }
    }
}
