/*
 * Stand-in for Compose foundation's KeyMapping (androidx.compose.foundation.text.KeyMapping): turns
 * a hardware key event into the text editing command it is bound to, or null when it is unbound.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyMapper {
    EditAction mapKeyEvent(KeyEvent event);
}
