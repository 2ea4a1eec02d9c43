/*
 * Stand-in for the state of Compose foundation's platform selection behaviours: the context and kind
 * of text a selection lives in, and the text classification session made for it
 * (TextClassifierWarmup kind 2 creates it off the main thread).
 */
package unnamed;

import android.content.Context;
import android.view.textclassifier.TextClassifier;

public final class ClassifierSessionHolder {
    public final Context context;
    public final TextWidgetType widgetType;
    public TextClassifier session;

    public ClassifierSessionHolder(Context context, TextWidgetType widgetType) {
        this.context = context;
        this.widgetType = widgetType;
    }
}
