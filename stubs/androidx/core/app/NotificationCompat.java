/*
 * Stand-in for androidx.core.app.NotificationCompat (androidx.core is not served here): the
 * Builder and Action members that the app calls, building through android.app.Notification.Builder
 * on a notification channel.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    public static final class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent actionIntent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = actionIntent;
        }
    }

    public static final class Builder {
        public final Context context;
        public final String channelId;
        public final ArrayList<Action> actions = new ArrayList<>();
        public int smallIcon;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public PendingIntent contentIntent;
        public boolean ongoing;
        public boolean silent;
        public String category;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder addAction(Action action) {
            actions.add(action);
            return this;
        }

        public Notification build() {
            // This stub always calls the two-argument Notification.Builder constructor, which
            // Android has only from API 26, whereas NotificationCompat passes the channel only on
            // API 26 and later and also builds notifications on older versions.
            Notification.Builder b = new Notification.Builder(context, channelId)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setOngoing(ongoing)
                    .setCategory(category);
            // Before API 31 a silent notification is one that alerts at most once, without sound.
            if (Build.VERSION.SDK_INT >= 31) {
                b.setSilent(silent);
            } else if (silent) {
                b.setOnlyAlertOnce(true).setSound(null);
            }
            for (Action a : actions) {
                Icon icon = a.icon != 0 ? Icon.createWithResource(context, a.icon) : null;
                b.addAction(new Notification.Action.Builder(icon, a.title, a.actionIntent).build());
            }
            return b.build();
        }
    }
}
