/*
 * Stand-in for androidx.core's NotificationCompat.Builder with the fields the update notice sets,
 * built through the framework's Notification.Builder on the given channel.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {
    // Longer texts are cut, as NotificationCompat does, so a runaway string cannot bloat the notice
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    // Carries the small icon and the flags until build
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    // Milliseconds after which the system removes the notice; 0 keeps it
    public long timeout;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public final void setFlag(int flag) {
        this.notification.flags |= flag;
    }

    public final Notification build() {
        Notification.Builder builder = new Notification.Builder(this.context, this.channelId)
                .setSmallIcon(this.notification.icon)
                .setWhen(this.notification.when)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setContentIntent(this.contentIntent)
                .setAutoCancel((this.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((this.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((this.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        if (this.timeout > 0) {
            builder.setTimeoutAfter(this.timeout);
        }
        return builder.build();
    }
}
