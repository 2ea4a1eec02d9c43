/*
 * Composes the session screen as two nested lambdas chosen by kind. Kind 0 wraps the content in a
 * Surface coloured from the theme and nests a kind 1 copy of itself as that Surface's content.
 * Kind 1 lays out a column holding a header row, a session panel box and a side effect. A single
 * StateHolder, remembered across recompositions, is shared by the panel and the effect so both
 * work on one instance.
 */
package unnamed;

import android.content.Context;

public final class SessionScreenContent implements ComposeLambda {
    public final byte kind;
    public final Context context;
    public final Task viewModel;
    public final LabelPair labels;
    public final float textSize;
    public final Scope style;
    public final ConnectionState sessionState;
    public final ConfigValue callbacks;

    public SessionScreenContent(Context context, Task viewModel, LabelPair labels, float f, Scope scope, ConnectionState connectionState, ConfigValue callbacks, byte kind) {
        this.kind = kind;
        this.context = context;
        this.viewModel = viewModel;
        this.labels = labels;
        this.textSize = f;
        this.style = scope;
        this.sessionState = connectionState;
        this.callbacks = callbacks;
    }

    @Override // unnamed.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                // shouldExecute decides from the low bits of the int argument whether the body
                // runs; otherwise the composer skips to the end of the group.
                if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
                    // The nested lambda gets the same captured fields with kind 1, so the Surface
                    // content is the column built by the default branch.
                    Surface.show(ModifierUtils.DEFAULT_MODIFIER, null, ((Theme) composer.consume(Locals.TEXT)).colors.surface, 0L, 0.0F, 0.0F,
                            ComposableLambdas.composableLambda(-174072123, new SessionScreenContent(this.context, this.viewModel, this.labels, this.textSize, this.style, this.sessionState, this.callbacks, (byte) 1), composer),
                            composer, 12582918, 122);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                if (composer2.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
                    BrushHolder surface2 = Backgrounds.SURFACE;
                    FillModifier base = FillModifier.INSTANCE;
                    Modifier background = Backgrounds.background(base, surface2);
                    VerticalArrangement top = ComposableLambdas.VERTICAL_TOP;
                    Alignment alignment = NavigationKeys.START;
                    MeasurePolicy columnPolicy = Layouts.measure(top, alignment, composer2, 0);
                    int compositeHash = Long.hashCode(composer2.compositeKeyHash);
                    LocalValues composition = composer2.localScope();
                    Modifier settings = Materializer.modifierOf(composer2, background);
                    // Every node follows the same order: startNode, then createNode on first
                    // insertion or useNode when reusing, then the measure policy, locals, hash and
                    // modifier setters. The three startNode calls in this branch are closed in
                    // reverse by the three endGroup(true) calls, so adding or removing a node
                    // needs a matching change.
                    composer2.startNode();
                    boolean inserting = composer2.inserting;
                    NodeConstructor constructor = NodeFactory.CONSTRUCTOR;
                    if (inserting) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    ComposeSetter updater = NavigationKeys.SET_MEASURE_POLICY;
                    ComposerHelper.set(updater, composer2, columnPolicy);
                    ComposeSetter state = NavigationKeys.SET_LOCALS;
                    ComposerHelper.set(state, composer2, composition);
                    Integer selection = compositeHash;
                    ComposeSetter input = NavigationKeys.SET_HASH;
                    ComposerHelper.set(input, composer2, selection);
                    ComposerHelper.endNode(composer2);
                    ComposeSetter nodeApplier = NavigationKeys.SET_MODIFIER;
                    ComposerHelper.set(nodeApplier, composer2, settings);

                    // Header row: labels on the left, task image on the right.
                    Modifier focusable = ColorSpaces.padding(ModifierUtils.weight(base, 1.0F), 16.0F, 4.0F, 4.0F, 0.0F, 8);
                    VerticalAlignment vertical = NavigationKeys.CENTER_VERTICALLY;
                    // The header row gets weight 1 in the column, and its children are centred
                    // vertically.
                    RowMeasurePolicy rowPolicy = RowLayouts.rowPolicy(ComposableLambdas.HORIZONTAL_START, vertical, composer2, 48);
                    int rowHash = Long.hashCode(composer2.compositeKeyHash);
                    LocalValues rowComposition = composer2.localScope();
                    Modifier rowModifier = Materializer.modifierOf(composer2, focusable);
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    ComposerHelper.set(updater, composer2, rowPolicy);
                    ComposerHelper.set(state, composer2, rowComposition);
                    ShortcutFactory.updateCompositeHash(rowHash, composer2, input, composer2);
                    ComposerHelper.set(nodeApplier, composer2, rowModifier);

                    // The text column uses a Merge(1.0F, true) modifier and spaces its children 2
                    // apart; it holds the title and subtitle.
                    Merge merge = new Merge(1.0F, true);
                    MeasurePolicy searchHint = Layouts.measure(new SpacedArrangement(2.0F, new Errors((byte) 1)), alignment, composer2, 6);
                    int ansiState = Long.hashCode(composer2.compositeKeyHash);
                    LocalValues graphicsContext = composer2.localScope();
                    Modifier supervisor = Materializer.modifierOf(composer2, merge);
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    ComposerHelper.set(updater, composer2, searchHint);
                    ComposerHelper.set(state, composer2, graphicsContext);
                    ShortcutFactory.updateCompositeHash(ansiState, composer2, input, composer2);
                    ComposerHelper.set(nodeApplier, composer2, supervisor);

                    LabelPair labels = this.labels;
                    // Both strings are resolved from the label pair; the title uses the theme
                    // title style with the default colour, while the subtitle uses the body style
                    // in the secondary text colour.
                    String titleText = Images.resolveString(labels.title, composer2);
                    ComposeKey themeKey = Locals.TEXT;
                    Text.render(titleText, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Theme) composer2.consume(themeKey)).typography.title, composer2, 0, 0,
                            131070);
                    String subtitleText = Images.resolveString(labels.subtitle, composer2);
                    TextStyle bodyStyle = ((Theme) composer2.consume(themeKey)).typography.body;
                    Text.render(subtitleText, null, ((Theme) composer2.consume(themeKey)).colors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer2, 0, 0,
                            131066);
                    // Closes the text column, so the image that follows becomes the row's next
                    // child.
                    composer2.endGroup(true);

                    Modifier imageModifier = ShapeModifiers.withShape(base, ((Theme) composer2.consume(themeKey)).shapes.corner, 1.04F);
                    ScaleMode scale = Scales.FIT;
                    TaskView.content(this.viewModel, imageModifier, false, null, null, scale, composer2, 1572864, 60);
                    // Closes the header row, so the box below is a child of the outer column.
                    composer2.endGroup(true);

                    Object rememberedValue4 = composer2.rememberedValue();
                    Unused is = RememberKeys.EMPTY;
                    // The StateHolder is created only on the first composition, when the slot
                    // still holds the empty marker, and is reused afterwards.
                    if (rememberedValue4 == is) {
                        rememberedValue4 = new StateHolder();
                        composer2.updateRemembered(rememberedValue4);
                    }
                    StateHolder sessionMessageMarkerColor = (StateHolder) rememberedValue4;
                    // The same StateHolder goes into the SessionPanel here and into the
                    // SessionEffect below, so both work on one instance.
                    ComposerHelper.box(new Merge(1.0F, true), ComposableLambdas.composableLambda(-1486746996, new SessionPanel(this.textSize, this.style, this.sessionState, sessionMessageMarkerColor, this.callbacks), composer2), composer2, 48, 0);

                    Context boxScope = this.context;
                    boolean changed = composer2.changed(boxScope);
                    Object rememberedValue5 = composer2.rememberedValue();
                    // The effect object is rebuilt when the context has changed since the last
                    // composition or on first composition; otherwise the remembered one is reused.
                    if (changed || rememberedValue5 == is) {
                        rememberedValue5 = new SessionEffect(boxScope, sessionMessageMarkerColor, null, (byte) 0);
                        composer2.updateRemembered(rememberedValue5);
                    }
                    // The effect is launched with the constant unit as its key, so the key itself
                    // never changes between recompositions.
                    Equality.launchEffect((ComposeLambda) rememberedValue5, composer2, unit);
                    // Closes the outer column opened first in this branch.
                    composer2.endGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
