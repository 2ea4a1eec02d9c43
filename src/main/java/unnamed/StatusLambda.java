/*
 * Status contents of the session overlay, merged into one class and chosen by kind (main version
 * numbering): kind 10 is the status card's body (its message, a progress bar while the work goes
 * on, and a row of its action buttons), kind 11 the status line at the top (the stream's
 * statistics in the caption style on a translucent pill).
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StatusLambda implements Function3 {
    public final Object model;
    public final byte kind;

    public StatusLambda(Object model, byte kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();
        if (kind == 10 && !composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        switch (kind) {
            case 10: {
                ClipboardStatus status = (ClipboardStatus) model;
                ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, new LineArrangement(Gravity.TOP, 12.0f), Gravity.START),
                        ModifierUtils.padding(EmptyModifier.INSTANCE, 20.0f));
                OverlayComponents.text(status.message, null, null, composer);
                if (status.inProgress) {
                    ProgressIndicators.indeterminate(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 0L, 0L, 0, 0.0f, composer, 6);
                }
                List actions = status.actions;
                if (actions != null && !actions.isEmpty()) {
                    // The actions in a row at the end: each pairs its label with its task
                    ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(false, LineArrangement.end, Gravity.CENTER_VERTICAL),
                            ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f));
                    for (Object entry : actions) {
                        Pair action = (Pair) entry;
                        composer.startMovableGroup(-1851347003, action.getFirst());
                        Controls.textButton((Task) action.getSecond(), null, false, null, null, null, (Function2) (c, ch) -> {
                            OverlayComponents.text((String) action.getFirst(), null, null, (Composer) c);
                            return Unit.INSTANCE;
                        }, composer, 0, 510);
                        composer.endMovableGroup();
                    }
                    composer.endNode();
                }
                composer.endNode();
                return Unit.INSTANCE;
            }
            case 11: {
                SessionState state = (SessionState) model;
                Surfaces.surface(ModifierUtils.padding(EmptyModifier.INSTANCE, 8.0f), RoundShape.pill, ColorOps.withAlpha(0.7f, theme.colors.barBackground),
                        0L, 0.0f, 0.0f, (Function2) (c, ch) -> {
                            OverlayComponents.text((String) state.statsText.getValue(), ModifierUtils.paddingSymmetric(EmptyModifier.INSTANCE, 12.0f, 4.0f),
                                    theme.typography.caption, (Composer) c);
                            return Unit.INSTANCE;
                        }, composer, 0, 0);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("StatusLambda kind " + kind);
        }
    }
}
