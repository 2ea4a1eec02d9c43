/*
 * Stand-in for Compose UI's ComposeUiNode.Constructor and the node factories of the material
 * widgets: creates the view that a node of the composition stands for, in the context of the view
 * tree the composition applies to (ViewApplier's root). A layout node is a NodeLayout; the leaves
 * are the Android widgets that show what the Compose widget shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.runtime.Composer;

public final class NodeConstructor implements Task<View> {
    public static final byte LAYOUT = 0;
    public static final byte TEXT = 1;
    public static final byte SWITCH = 3;
    public static final byte EDIT = 5;
    public static final byte PROGRESS = 6;
    public static final byte PROGRESS_INDETERMINATE = 7;
    public static final byte BUTTON_LAYOUT = 8;

    public final Context context;
    public final byte kind;

    public NodeConstructor(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    /** The layout node factory of the composition that the composer builds. */
    public static NodeConstructor of(Composer composer) {
        return of(composer, LAYOUT);
    }

    public static NodeConstructor of(Composer composer, byte kind) {
        return new NodeConstructor(ComposerHelper.context(composer), kind);
    }

    @Override
    public final View invoke() {
        switch (kind) {
            case LAYOUT:
                return new NodeLayout(context);
            case TEXT:
                return new TextView(context);
            case SWITCH:
                return new android.widget.Switch(context);
            case EDIT:
                return new EditText(context);
            case PROGRESS: {
                ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(1000);
                return bar;
            }
            case PROGRESS_INDETERMINATE: {
                ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setIndeterminate(true);
                return bar;
            }
            case BUTTON_LAYOUT:
                return new ButtonLayout(context);
            default:
                throw new IllegalStateException("NodeConstructor kind " + kind);
        }
    }
}
