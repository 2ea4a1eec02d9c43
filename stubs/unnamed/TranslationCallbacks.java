/*
 * Stand-in for Compose UI's handling of view translation responses
 * (AndroidContentCaptureManager.onVirtualViewTranslationResponses): each response's translated
 * "android:text" value replaces the shown text of the node with that virtual id, as the text
 * substitution action does.
 */
package unnamed;

import android.util.LongSparseArray;
import android.view.View;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;
import android.widget.TextView;

public final class TranslationCallbacks {
    private TranslationCallbacks() {
    }

    public static void dispatch(TranslationTarget target, LongSparseArray responses) {
        for (int i = 0; i < responses.size(); i++) {
            ViewTranslationResponse response = (ViewTranslationResponse) responses.valueAt(i);
            TranslationResponseValue value = response == null ? null : response.getValue("android:text");
            CharSequence text = value == null ? null : value.getText();
            if (text == null) {
                continue;
            }
            // Nodes without text, or gone since the request, are skipped
            View node = target.root.findViewById((int) responses.keyAt(i));
            if (node instanceof TextView) {
                ((TextView) node).setText(text);
            }
        }
    }
}
