/*
 * Text slots of the session overlay, merged into one class and chosen by kind (main version
 * numbering): kinds 4, 5, 6 and 8 show their text in the body style, kind 9 shows the help text;
 * kind 7 recomposes sectionHeader (its restart lambda).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;
    public final int changed;
    public final byte kind;

    public TextLambda(String text, byte kind) {
        this.text = text;
        this.changed = 0;
        this.kind = kind;
    }

    public TextLambda(String text, int changed, byte kind) {
        this.text = text;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        if (kind == 7) {
            OverlayScreens.sectionHeader(text, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        }
        int flags = ((Number) p2).intValue();
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
                OverlayComponents.text(text, null, null, composer);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("TextLambda kind " + kind);
        }
    }
}
