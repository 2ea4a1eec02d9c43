/*
 * Composable content that carries a text field's whole configuration to a wrapper. On each call it
 * either skips its group or remembers a ParameterizedContent built from every setting, then passes
 * that content to the wrapper. The wrapper decides where the inner content is placed; this class
 * only moves the values between the two. All fields are final, so different settings need a new
 * instance.
 */
package unnamed;

public final class OverlayContent implements TwoArgFunction {
    public final ComposeContent wrapper;
    public final TextAppearance textStyle;
    public final FieldState fieldState;
    public final boolean enabled;
    public final int maxLines;
    public final boolean singleLine;
    public final KeyboardHints keyboardHints;
    public final InputTransform inputTransform;
    public final Mapper mapper;
    public final UiModifier modifier;
    public final UiModifier innerModifier;
    public final UiModifier leadingModifier;
    public final UiModifier trailingModifier;
    public final BrushSpec brush;
    public final ScrollSpec scrollSpec;
    public final boolean readOnly;
    public final InteractionTracker interactionTracker;
    public final Scope2 scope;
    public final ActionFunction onValueChange;
    public final LayoutHolder layoutHolder;
    public final DisplayDensity density;

    public OverlayContent(ComposeContent wrapper, TextAppearance textStyle, FieldState fieldState, int enabled, int maxLines,
            boolean singleLine, KeyboardHints keyboardHints, InputTransform inputTransform, Mapper mapper, UiModifier modifier,
            UiModifier innerModifier, UiModifier leadingModifier, UiModifier trailingModifier, BrushSpec brush,
            ScrollSpec scrollSpec, boolean readOnly, InteractionTracker interactionTracker, Scope2 scope,
            ActionFunction onValueChange, LayoutHolder layoutHolder, DisplayDensity density) {
        this.wrapper = wrapper;
        this.textStyle = textStyle;
        this.fieldState = fieldState;
        // enabled arrives as an int, and any non-zero value counts as true. invoke turns it back
        // into 1 or 0 for ParameterizedContent.
        this.enabled = enabled != 0;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.keyboardHints = keyboardHints;
        this.inputTransform = inputTransform;
        this.mapper = mapper;
        this.modifier = modifier;
        this.innerModifier = innerModifier;
        this.leadingModifier = leadingModifier;
        this.trailingModifier = trailingModifier;
        this.brush = brush;
        this.scrollSpec = scrollSpec;
        this.readOnly = readOnly;
        this.interactionTracker = interactionTracker;
        this.scope = scope;
        this.onValueChange = onValueChange;
        this.layoutHolder = layoutHolder;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = (Integer) obj2;
        // The second argument holds the caller's flags. Composition is requested with bit 1 and
        // with a value that is false only when the low two bits equal exactly 2; otherwise the
        // whole group is skipped.
        if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
            // The fixed key identifies this remembered lambda at this call site. The lambda
            // receives every setting except the wrapper itself.
            ComposeContent content = ComposableLambdas.remember(-44346382,
                    new ParameterizedContent(textStyle, fieldState, enabled ? 1 : 0, maxLines, singleLine, keyboardHints,
                            inputTransform, mapper, modifier, innerModifier, leadingModifier, trailingModifier, brush,
                            scrollSpec, readOnly, interactionTracker, scope, onValueChange, layoutHolder, density),
                    composer);
            Integer integer = 6;
            // The wrapper receives the remembered content, the composer and the int 6 as its flags
            // argument.
            wrapper.invoke(content, composer, integer);
        } else {
            composer.skipGroup();
        }
        // The unit value is returned whether the group was composed or skipped.
        return UnitResult.INSTANCE;
    }

}
