/*
 * Stand-in for the PendingIntent helper of Compose foundation's text context menu
 * (androidx.compose.foundation.text, TextClassification actions): sends the action's
 * PendingIntent; one that was cancelled in the meantime is only logged.
 */
package unnamed;

import android.app.PendingIntent;
import android.util.Log;

public final class PendingIntents {
    private PendingIntents() {
    }

    public static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.w("TextClassification", "the action's PendingIntent was cancelled", e);
        }
    }
}
