/*
 * Stores every argument of one HeaderLayouts.e call so the call can be replayed later. f takes the
 * composer as its first argument, ignores the second, recomputes the two flag words through
 * RootNode.a0 and calls HeaderLayouts.e with all stored fields, returning Unit. The fields are
 * final and only read, so each replay uses the same layout inputs.
 */
package unnamed;

public final class ContentHeaderLayout implements AnimationSpec {
    public final Modifier modifier;
    public final TextStyle contentWidth;
    public final TextStyle contentHeight;
    public final TextStyle minWidth;
    public final TextStyle minHeight;
    public final ComposeContent leadingContent;
    public final ComposeContent trailingContent;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final Shape shape;
    public final Colors colors;
    public final Typography typography;
    /**
     * Raw flag word that f sends on as the changed flags after setting its lowest bit.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ContentHeaderLayout(Modifier modifier, TextStyle contentWidth, TextStyle contentHeight, TextStyle minWidth, TextStyle minHeight, ComposeContent leadingContent, ComposeContent trailingContent, float horizontalSpacing, float verticalSpacing, Shape shape, Colors colors, Typography typography, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.shape = shape;
        this.colors = colors;
        this.typography = typography;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object f(Object arg0, Object arg1) {
        Composer composer = (Composer)arg0;
        // Bit 1 is forced on before RootNode.a0 converts the word; the defaults word goes through
        // the same helper without that extra bit.
        int changed = RootNode.a0(this.changedFlags | 1);
        int defaults = RootNode.a0(this.defaultFlags);
        HeaderLayouts.e(this.modifier, this.contentWidth, this.contentHeight, this.minWidth, this.minHeight, this.leadingContent, this.trailingContent, this.horizontalSpacing, this.verticalSpacing, this.shape, this.colors, this.typography, composer, changed, defaults);
        return Unit.a;
    }
}
