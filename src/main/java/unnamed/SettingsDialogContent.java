/*
 * Holds several composable content bodies in one class, with kind choosing which one invoke
 * renders from the shared state value. The bodies are a send-feedback label with a progress
 * spinner, a two-segment toggle, an animated key-page label, modifier-key checkboxes, a chosen-key
 * dropdown field and a login label. Every body casts its three arguments to a scope, the composer
 * and an int of change flags. It then either draws or calls skipGroup when shouldCompose says
 * there is nothing to redo. Kinds 0 to 4 are matched explicitly, and any other value falls through
 * to the login label.
 */
package unnamed;

import app.mirra.android.R;

import java.util.ArrayList;
import java.util.List;

public final class SettingsDialogContent implements ComposableContent {

    /**
     * Selects the body that invoke runs; any value outside 0 to 4 gives the login label.
     */
    public final     byte         kind;
    /**
     * Value each body reads, with a type set by kind: Boolean for kinds 0 and 1 and the default,
     * PageState for kind 2, an int bitmask for kind 3, and a nullable Integer key code for kind 4.
     */
    public final    ConfigValue state;

    public SettingsDialogContent(ConfigValue state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (kind) {
            case 0: {
                RowContentScope scope = (RowContentScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changed = (Integer) arg3;

                scope.getClass();
                // Bit 0 of changed and the 0x11 test go to shouldCompose; when it returns false
                // the body is skipped with skipGroup instead of being redrawn.
                if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                    // True while feedback is being sent: shows an 18-unit spinner in the theme
                    // accent colour followed by the sending text, padded 8 units from it;
                    // otherwise only the send text is shown.
                    if ((Boolean) state.getValue()) {
                        // Each branch opens a group with its own key and closes it, so the
                        // composer keeps the two layouts apart when the state flips.
                        composer.startGroup(-182874350);
                        EmptyModifier modifier = EmptyModifier.INSTANCE;
                        ProgressIndicator.draw(ModifierUtils.size(modifier, 18.0F), ((ThemeColors) composer.consume(ThemeLocals.COLORS)).scheme.accent, 2.0F, 0L, 0, 0.0F, composer, 390, 56);
                        Texts.draw(
                                StringResources.get(R.string.feedback_sending, composer),
                                LayoutHelpers.padding(modifier, 8.0F, 0.0F, 0.0F, 0.0F, 14),
                                0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 48, 0, 262140
                        );
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(686847024);
                        Texts.draw(
                                StringResources.get(R.string.feedback_send, composer),
                                null,
                                0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142
                        );
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipGroup();
                }
                return UnitValue.INSTANCE;
            }

            case 1: {
                ButtonRowScope rowScope = (ButtonRowScope) arg1;
                UiComposer comp = (UiComposer) arg2;
                int changed = (Integer) arg3;

                rowScope.getClass();
                // When the caller left bits 1 and 2 unset, the scope's change status is worked out
                // here: 4 if the composer reports it changed, 2 if not, so the 0x13 test below
                // sees a definite value.
                if ((changed & 6) == 0) {
                    changed |= (!comp.changed(rowScope) ? 2 : 4);
                }
                if (comp.shouldCompose(changed & 1, (changed & 0x13) != 18)) {
                    // The first segment is selected when the state is false and the second when it
                    // is true, so exactly one is selected at a time.
                    boolean selectOn = !(Boolean) state.getValue();
                    boolean changedSelect = comp.changed(state);
                    Object selectSlot = comp.rememberedValue();

                    // The click handler is remembered in the composition and rebuilt only when
                    // state changed or nothing was stored yet, so recompositions reuse the same
                    // StateToggle; kind 8 serves the first segment and kind 9 the second.
                    if (changedSelect || selectSlot == ComposerEmpty.EMPTY) {
                        selectSlot = new StateToggle(state, (byte) 8);
                        comp.updateRememberedValue(selectSlot);
                    }

                    Task selectHandler = (Task) selectSlot;

                    SegmentShapes provider = SegmentShapes.INSTANCE;
                    // Shape for position 0 of 2 segments; the second segment below asks for
                    // position 1.
                    ItemShape transition = SegmentShapes.itemShape(0, 2, comp);

                    ContentSlot colorTheme = UiSlots.firstSegmentLabel;

                    // Bits 1 to 3 of changed, which carry the scope's change status, are passed on
                    // to both segments.
                    int scopeMask = changed & 0xe;

                    SegmentedButtons.item(
                            rowScope,
                            selectOn,
                            selectHandler,
                            transition,
                            null, false, null, null, null, null,
                            colorTheme,
                            comp,
                            scopeMask,
                            48,
                            1016
                    );

                    boolean onState = (Boolean) state.getValue();
                    boolean changedAgain = comp.changed(state);
                    Object anotherSlot = comp.rememberedValue();

                    if (changedAgain || anotherSlot == ComposerEmpty.EMPTY) {
                        anotherSlot = new StateToggle(state, (byte) 9);
                        comp.updateRememberedValue(anotherSlot);
                    }

                    Task anotherHandler = (Task) anotherSlot;
                    ItemShape transition1 = SegmentShapes.itemShape(1, 2, comp);

                    ContentSlot anotherTheme = UiSlots.secondSegmentLabel;

                    SegmentedButtons.item(
                            rowScope,
                            onState,
                            anotherHandler,
                            transition1,
                            null, false, null, null, null, null,
                            anotherTheme,
                            comp,
                            scopeMask,
                            48,
                            1016
                    );
                } else {
                    comp.skipGroup();
                }
                return UnitValue.INSTANCE;
            }

            case 2: {
                RowContentScope scope = (RowContentScope) arg1;
                UiComposer comp1 = (UiComposer) arg2;
                int flags = (Integer) arg3;
                scope.getClass();
                if (comp1.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    PageState activeKey = (PageState) state.getValue();
                    Object logSlot = comp1.rememberedValue();
                    // Remembered with no key, so a single Logger of kind 24 lives as long as this
                    // content stays in the composition.
                    if (logSlot == ComposerEmpty.EMPTY) {
                        logSlot = new Logger((byte) 24);
                        comp1.updateRememberedValue(logSlot);
                    }

                    StateObserver logger = (StateObserver) logSlot;

                    // Animates between page labels whenever the PageState value changes, using
                    // logger and the keyPageLabel slot to render each page.
                    LayoutHelpers.animatedContent(activeKey, null, logger, null, "keyPage", null, UiSlots.keyPageLabel, comp1, 1597824, 42);

                    // Trailing 16-unit next-page icon, with the overlay_next_key_page string as
                    // its description.
                    IconView.draw(AppIcons.nextPage(), StringResources.get(R.string.overlay_next_key_page, comp1), ModifierUtils.size(EmptyModifier.INSTANCE, 16.0F), 0L, comp1, 384, 8);
                } else {
                    comp1.skipGroup();
                }
                return UnitValue.INSTANCE;
            }

            case 3: {
                FlowScope scope = (FlowScope) arg1;
                UiComposer comp2 = (UiComposer) arg2;
                int flag = (Integer) arg3;
                scope.getClass();
                if (comp2.shouldCompose(flag & 1, (flag & 0x11) != 16)) {

                    // One checkbox per modifier, each owning a distinct power-of-two bit of the
                    // int state.
                    for (KeyValue option : (List<KeyValue>) ArrayUtils.listOf(new KeyValue[]{
                            new KeyValue(1, "\u2303 Control"),
                            new KeyValue(2, "\u2325 Option"),
                            new KeyValue(4, "\u21e7 Shift"),
                            new KeyValue(8, "\u2318 Command")
                    })) {
                        int bit = ((Number) option.first).intValue();
                        String label = (String) option.second;

                        // Checked when the modifier's bit is set: with state 5, Control (1) and
                        // Shift (4) are checked, while Option (2) and Command (8) are not.
                        boolean checked = (((Number) state.getValue()).intValue() & bit) != 0;
                        UiComposer composer = comp2;

                        boolean changed = composer.changedInt(bit);
                        Object slot = composer.rememberedValue();

                        // The ValueAssigner of kind 2 is keyed on bit, not on state, so it is
                        // rebuilt only when the bit differs from what was remembered at this slot.
                        if (changed || slot == ComposerEmpty.EMPTY) {
                            slot = new ValueAssigner(bit, state, (byte) 2);
                            composer.updateRememberedValue(slot);
                        }

                        Task toggle = (Task) slot;

                        // The label goes in as a composable lambda built from TextLabel kind 22,
                        // and the row toggles through the remembered handler.
                        CheckboxRow.draw(
                                checked,
                                toggle,
                                ComposableLambdas.lambda(-143384293, new TextLabel(label, (byte) 22), composer),
                                null, false, null, null, null, null, null,
                                null,
                                composer,
                                384
                        );
                    }
                } else {
                    comp2.skipGroup();
                }
                return UnitValue.INSTANCE;
            }

            case 4: {
                RowContentScope scope = (RowContentScope) arg1;
                UiComposer comp3 = (UiComposer) arg2;
                int isCh = (Integer) arg3;
                scope.getClass();
                if ((isCh & 6) == 0) {
                    isCh |= (!comp3.changed(scope) ? 2 : 4);
                }
                if (comp3.shouldCompose(isCh & 1, (isCh & 0x13) != 18)) {
                    UiComposer composer = comp3;
                    Number keyCodeValue = (Integer) state.getValue();
                    String keyName = null;
                    // A null key code means no key was chosen; for a known code, KeyNames.nameOf
                    // may still return null.
                    if (keyCodeValue != null) {

                        String cdName = KeyNames.nameOf(keyCodeValue.intValue());
                        keyName = cdName;
                    }

                    // Both a missing key and an unnamed code fall back to the settings_choose_key
                    // placeholder, which is read inside its own group because only this branch
                    // consumes a string resource.
                    if (keyName == null) {
                        composer.startGroup(-1271345597);
                        keyName = StringResources.get(R.string.settings_choose_key, composer);
                    } else {
                        composer.startGroup(-1271346558);
                    }

                    composer.endGroup(false);

                    // The label fills the remaining row width, so the dropdown icon sits at the
                    // end.
                    Texts.draw(
                            keyName, scope.fill(EmptyModifier.INSTANCE, true), 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140
                    );

                    VectorIcon cachedIcon = ArrayUtils.arrowDropDownIcon;

                    // The drop-down arrow vector is built on first use and cached in the static
                    // ArrayUtils.arrowDropDownIcon, so later compositions reuse the same instance.
                    if (cachedIcon == null) {
                        VectorBuilder vectorBuilder = new VectorBuilder("Filled.ArrowDropDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.DEFAULT;
                        SolidColorBrush brush = new SolidColorBrush(ColorOps.BLACK);

                        // Closed three-point path filled with solid black in a 24 by 24 viewport.
                        ArrayList elements = new ArrayList(32);
                        elements.add(new PathMoveTo(7.0F, 10.0F));
                        elements.add(new PathLineTo(5.0F, 5.0F));
                        elements.add(new PathLineTo(5.0F, -5.0F));
                        elements.add(PathNodes.CLOSE);

                        VectorBuilder.addPath(vectorBuilder, elements, brush);
                        VectorIcon icon = vectorBuilder.build();
                        ArrayUtils.arrowDropDownIcon = icon;
                        cachedIcon = icon;
                    }


                    IconView.draw(cachedIcon, null, null, 0L, composer, 48, 12);
                } else {
                    comp3.skipGroup();
                }

                return UnitValue.INSTANCE;
            }

            default: {
                RowContentScope scope = (RowContentScope) arg1;
                UiComposer comp4 = (UiComposer) arg2;
                int lol = (Integer) arg3;
                scope.getClass();
                if (comp4.shouldCompose(lol & 1, (lol & 0x11) != 16)) {
                    UiComposer composer2 = comp4;

                    // True while login is pending, which swaps the label to the waiting text.
                    boolean pending = ((Boolean) state.getValue()).booleanValue();
                    String text = StringResources.get(pending ? R.string.settings_tailscale_login_wait : R.string.settings_tailscale_login, composer2);

                    Texts.draw(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    comp4.skipGroup();
                }
                return UnitValue.INSTANCE;
            }
        }
    }

}
