/*
 * Stand-in for Compose animation's AnimatedVisibility, AnimatedContent and fade transitions. The
 * content is in the composition while visible (or for the current target) and leaves it when not;
 * views here show and remove it at once, so the enter and exit transitions are only kept.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function4;

public final class Transitions {
    private Transitions() {
    }

    public static EnterTransitionSpec fadeIn(EasingSpec spec, int mask) {
        return new EnterTransitionSpec("fadeIn", spec);
    }

    public static EnterTransitionSpec fadeOut(EasingSpec spec, int mask) {
        return new EnterTransitionSpec("fadeOut", spec);
    }

    /** AnimatedVisibility(visible, modifier, enter, exit, label, content): content is an AnimatedVisibilityScope lambda. */
    public static void animatedVisibility(boolean visible, Modifier modifier, EnterTransitionSpec enter, EnterTransitionSpec exit, String label,
                                          Object content, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(visible ? 2132720749 : 2132720750);
        if (visible) {
            ComposerHelper.layout(composer, new BoxPolicy(BoxAlignment.topStart, false), modifier, BoxScope.scope, content);
        }
        composer.endReplaceGroup();
    }

    /** ColumnScope.AnimatedVisibility: the same inside a column. */
    public static void animatedVisibilityAt(boolean visible, Modifier modifier, EnterTransitionSpec enter, EnterTransitionSpec exit, String label,
                                            Object content, Composer composer, int changed) {
        animatedVisibility(visible, modifier != null ? modifier : EmptyModifier.INSTANCE, enter, exit, label, content, composer, changed, 0);
    }

    /**
     * AnimatedContent(targetState, modifier, enter, exit, content): the content (a lambda of the
     * AnimatedContentScope and the target) for the current target, in a box; a new target
     * composes anew in a group of its own.
     */
    public static void animatedContent(Object target, Modifier modifier, Object enter, Object exit, Object content, Composer composer,
                                       int changed, int mask) {
        composer.startReplaceGroup(-1209427788);
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new BoxPolicy(BoxAlignment.topStart, false), modifier);
        composer.startMovableGroup(-1209427787, target);
        ((Function4) content).invoke(BoxScope.scope, target, composer, Integer.valueOf(0));
        composer.endMovableGroup();
        composer.endNode();
        composer.endReplaceGroup();
    }
}
