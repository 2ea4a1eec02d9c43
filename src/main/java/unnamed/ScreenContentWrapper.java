/*
 * Stores every argument of one MacConnectionUi.ConnectionPanel call so the call can be replayed
 * later as a two-argument function. invoke takes the composer from its first argument, ignores the
 * second, and passes the stored fields through unchanged. The two int flags are first converted
 * with MacConnectionUi.interleaveBits.
 */
package unnamed;

public final class ScreenContentWrapper implements PairFunction {
    public final boolean enabled;
    public final PanelShapes shapes;
    public final AnimationCollector shapeSpec;
    public final PanelColors colors;
    public final UiModifier theme;
    public final ActionFunction content;
    public final DensityInfo density;
    public final PanelTypography typography;
    public final Padding layoutDirection;
    public final int changedFlags;
    public final int changed;

    public ScreenContentWrapper(UiModifier modifier, DensityInfo densityInfo, Padding padding, AnimationCollector animationCollector, boolean enabled, PanelColors panelColors, PanelTypography panelTypography, PanelShapes panelShapes, ActionFunction content, int changed, int changedFlags) {
        this.theme = modifier;
        this.density = densityInfo;
        this.layoutDirection = padding;
        this.shapeSpec = animationCollector;
        this.enabled = enabled;
        this.colors = panelColors;
        this.typography = panelTypography;
        this.shapes = panelShapes;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // The lowest bit is forced on before conversion, so a changed value of 4 is converted as
        // 5. changedFlags is converted as given.
        int updatedFlags = MacConnectionUi.interleaveBits(this.changed | 1);
        int defaultFlags = MacConnectionUi.interleaveBits(this.changedFlags);
        // Field names do not match the parameters they are passed as: theme is the modifier, and
        // layoutDirection is the Padding argument.
        MacConnectionUi.ConnectionPanel(this.theme, this.density, this.layoutDirection, this.shapeSpec, this.enabled, this.colors, this.typography, this.shapes, this.content, composer, updatedFlags, defaultFlags);
        // The call is made only for its effect, so the shared unit instance is returned.
        return UnitValue.INSTANCE;
    }
}
