/*
 * Stand-in for material3's LinearProgressIndicator: a horizontal ProgressBar, determinate (the
 * progress lambda's fraction, read on each composition) or indeterminate.
 */
package unnamed;

import android.widget.ProgressBar;

import androidx.compose.runtime.Composer;

/**
 * Emits a ProgressBar node for each call and sets only its modifier and, in determinate, the
 * fraction clamped to 0..1 and scaled by 1000; the colours, stroke cap, gap and stop indicator
 * that material3's indicators draw with are ignored here.
 */
public final class ProgressIndicators {
    private ProgressIndicators() {
    }

    public static void determinate(Task progress, Modifier modifier, long color, long trackColor, int strokeCap, float gap, Object drawStop,
                                   Composer composer, int changed) {
        composer.startReplaceGroup(1501635280);
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.PROGRESS));
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier != null ? modifier : EmptyModifier.INSTANCE);
        float fraction = ((Number) progress.invoke()).floatValue();
        ComposerHelper.update(composer, Math.round(Math.max(0f, Math.min(1f, fraction)) * 1000f),
                (view, value) -> ((ProgressBar) view).setProgress((Integer) value));
        composer.endNode();
        composer.endReplaceGroup();
    }

    public static void indeterminate(Modifier modifier, long color, long trackColor, int strokeCap, float gap, Composer composer, int changed) {
        composer.startReplaceGroup(-1410425316);
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.PROGRESS_INDETERMINATE));
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier != null ? modifier : EmptyModifier.INSTANCE);
        composer.endNode();
        composer.endReplaceGroup();
    }

    /**
     * CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gap): an
     * indeterminate spinner, shown as an indeterminate bar in the modifier's size.
     */
    public static void circular(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gap, Composer composer,
                                int changed, int mask) {
        composer.startReplaceGroup(-1917094398);
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.PROGRESS_INDETERMINATE));
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier != null ? modifier : EmptyModifier.INSTANCE);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
