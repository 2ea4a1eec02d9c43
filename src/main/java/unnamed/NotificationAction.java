/*
 * Holds one notification action: a title converted through Texts.toText, the PendingIntent to
 * fire, a fresh empty extras Bundle, no icon yet, and visible set to true.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
   public final PendingIntent actionIntent;
   public final Bundle extras;
   public IconCompat icon;
   public final CharSequence title;
   public boolean visible;

   public NotificationAction(String title, PendingIntent actionIntent) {
      Bundle extras = new Bundle();
      this.visible = true;
      this.icon = null;
      this.title = Texts.toText(title);
      this.actionIntent = actionIntent;
      this.extras = extras;
      this.visible = true;
   }
}
