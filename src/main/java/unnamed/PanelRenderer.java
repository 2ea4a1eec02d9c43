/*
 * A two-argument composable callback whose kind is set by the constructor used. Kind 0 lays its
 * content out as a flow, with 8.0 spacing for one arrangement and width for the other, and passes
 * the layout direction and theme to a remembered inner lambda. Kind 0 skips its group when the
 * composer says it need not run. Kind 1 renders the Modifier content with width and theme.
 */
package unnamed;

public final class PanelRenderer implements Function2 {
    public final Object content;
    public final float width;
    public final ComposeContent theme;
    public final byte kind;

    public PanelRenderer(float width, LayoutDirection content, ComposeContent theme) {
        this.kind = (byte)0;
        this.width = width;
        this.content = content;
        this.theme = theme;
    }

    public PanelRenderer(Modifier content, float width, ComposeContent theme, int i) {
        this.kind = (byte)1;
        this.content = content;
        this.width = width;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Bit 0 of changed, and whether its low two bits differ from 2, decide whether the
                // body runs; otherwise the composer skips to the end of the group.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ProgressWidgetKt.flowLayout(null, new SpacedArrangement(8.0f, new Logger((byte) 1)), new SpacedArrangement(this.width, new Logger((byte) 1)), null, 0, 0, ComposableLambdas.rememberLambda(879927511, new ContentLambda((LayoutDirection) this.content, this.theme, (byte)1), composer), composer, 1572864, 57);
                } else {
                    composer.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                break;
            default:
                ((Integer) obj2).getClass();
                Flags.render((Modifier) this.content, this.width, this.theme, (Composer) obj, BitOps.interleaveBits(391));
                unit = Unit.INSTANCE;
        }
        return unit;
    }
}
