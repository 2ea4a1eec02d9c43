/*
 * The toolbar's edge handle, two lambdas of one group: kind 1 is the grip's graphics layer (drawn
 * at the animated press scale and turned by the animated angle; the layer it receives is the
 * grip's view), kind 2 the grip's content (a short bar, upright on the side edges).
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class HandleTransform extends Lambda implements StateObserver, Function2 {
    public final State scale;
    public final State angle;
    public final boolean vertical;
    public final Edge edge;
    public final byte kind;

    public HandleTransform(State scale, State angle, byte kind) {
        super(kind);
        this.scale = scale;
        this.angle = angle;
        this.vertical = false;
        this.edge = null;
        this.kind = kind;
    }

    public HandleTransform(State angle, boolean vertical, Edge edge) {
        super(2);
        this.scale = null;
        this.angle = angle;
        this.vertical = vertical;
        this.edge = edge;
        this.kind = 2;
    }

    @Override
    public final Object invoke(Object layer) {
        View view = (View) layer;
        float value = (Float) scale.getValue();
        view.setScaleX(value);
        view.setScaleY(value);
        view.setRotation((Float) angle.getValue());
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        // The bar runs along the edge: across on the top edge, upright on the sides unless the
        // handle is turned already
        boolean upright = edge != Edge.TOP && !vertical;
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new BoxPolicy(BoxAlignment.centerAlignment, false), ModifierUtils.fillMaxSize);
        Surfaces.surface(ModifierUtils.size(EmptyModifier.INSTANCE, upright ? 4.0f : 24.0f, upright ? 24.0f : 4.0f), RoundShape.pill,
                ColorOps.withAlpha(0.7f, theme.colors.content), 0L, 0.0f, 0.0f, null, composer, 0, 0);
        composer.endNode();
        return Unit.INSTANCE;
    }
}
