/*
 * Stand-in for Compose foundation's Row composable with its spacing: a horizontal line of the
 * content (a RowScope lambda), the children spaced by the given dp and centred across the row.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

public final class Rows {
    private Rows() {
    }

    public static void row(Modifier modifier, float spacing, Object content, Composer composer, int changed) {
        composer.startReplaceGroup(693286680);
        ComposerHelper.layout(composer, new ColumnPolicy(false, new LineArrangement(Gravity.START, spacing), Gravity.CENTER_VERTICAL),
                modifier, BoxScope.scope, content);
        composer.endReplaceGroup();
    }
}
