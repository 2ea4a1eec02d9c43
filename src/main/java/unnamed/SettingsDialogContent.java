/*
 * Holds several composable content bodies in one class, with kind choosing which one invoke
 * renders from the shared state value. The bodies are a send-feedback label with a progress
 * spinner, a two-segment toggle, an animated key-page label, modifier-key checkboxes, a chosen-key
 * dropdown field and a login label. Every body casts its three arguments to a scope, the composer
 * and an int of change flags. It then either draws or calls skipToGroupEnd when shouldExecute says
 * there is nothing to redo. Kinds 0 to 4 are matched explicitly, and any other value falls through
 * to the login label.
 */
package unnamed;

import app.mirra.android.R;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SettingsDialogContent implements Function3 {

    /**
     * Selects the body that invoke runs; any value outside 0 to 4 gives the login label.
     */
    public final     byte         kind;
    /**
     * Value each body reads, with a type set by kind: Boolean for kinds 0 and 1 and the default,
     * PageState for kind 2, an int bitmask for kind 3, and a nullable Integer key code for kind 4.
     */
    public final    MutableState state;

    public SettingsDialogContent(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (kind) {
            case 0: {
                BoxScope scope = (BoxScope) arg1;
                Composer composer = (Composer) arg2;
                int changed = (Integer) arg3;

                scope.getClass();
                // Bit 0 of changed and the 0x11 test go to shouldExecute; when it returns false
                // the body is skipped with skipToGroupEnd instead of being redrawn.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // True while feedback is being sent: shows an 18-unit spinner in the theme
                    // accent colour followed by the sending text, padded 8 units from it;
                    // otherwise only the send text is shown.
                    if ((Boolean) state.getValue()) {
                        // Each branch opens a group with its own key and closes it, so the
                        // composer keeps the two layouts apart when the state flips.
                        composer.startReplaceGroup(-182874350);
                        EmptyModifier modifier = EmptyModifier.INSTANCE;
                        ProgressIndicators.circular(ModifierUtils.squareSize(modifier, 18.0F), ((ThemeValues) composer.consume(Themes.localTheme)).colors.accent, 2.0F, 0L, 0, 0.0F, composer, 390, 56);
                        Texts.text(
                                StringResources.stringResource(R.string.feedback_sending, composer),
                                ModifierUtils.padding(modifier, 8.0F, 0.0F, 0.0F, 0.0F),
                                0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 48, 0, 262140
                        );
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(686847024);
                        Texts.text(
                                StringResources.stringResource(R.string.feedback_send, composer),
                                null,
                                0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142
                        );
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 1: {
                SegmentedRowScope rowScope = (SegmentedRowScope) arg1;
                Composer composer = (Composer) arg2;
                int changed = (Integer) arg3;

                rowScope.getClass();
                // When the caller left bits 1 and 2 unset, the scope's change status is worked out
                // here: 4 if the composer reports it changed, 2 if not, so the 0x13 test below
                // sees a definite value.
                if ((changed & 6) == 0) {
                    changed |= (!composer.changed(rowScope) ? 2 : 4);
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    // The first segment is selected when the state is false and the second when it
                    // is true, so exactly one is selected at a time.
                    boolean selectOn = !(Boolean) state.getValue();
                    boolean changedSelect = composer.changed(state);
                    Object selectSlot = composer.rememberedValue();

                    // The click handler is remembered in the composition and rebuilt only when
                    // state changed or nothing was stored yet, so recompositions reuse the same
                    // StateToggle; kind 8 serves the first segment and kind 9 the second.
                    if (changedSelect || selectSlot == ComposerEmpty.EMPTY) {
                        selectSlot = new StateToggle(state, (byte) 8);
                        composer.updateRememberedValue(selectSlot);
                    }

                    Task selectHandler = (Task) selectSlot;

                    SegmentShapes provider = SegmentShapes.INSTANCE;
                    // Shape for position 0 of 2 segments; the second segment below asks for
                    // position 1.
                    RoundShape firstShape = SegmentShapes.itemShape(0, 2, composer);

                    Function2 firstLabel = UiSlots.firstSegmentLabel;

                    // Bits 1 to 3 of changed, which carry the scope's change status, are passed on
                    // to both segments.
                    int scopeMask = changed & 0xe;

                    SegmentedButtons.segmentedButton(
                            rowScope,
                            selectOn,
                            selectHandler,
                            firstShape,
                            null, false, null, null, null, null,
                            firstLabel,
                            composer,
                            scopeMask,
                            48,
                            1016
                    );

                    boolean onState = (Boolean) state.getValue();
                    boolean changedAgain = composer.changed(state);
                    Object anotherSlot = composer.rememberedValue();

                    if (changedAgain || anotherSlot == ComposerEmpty.EMPTY) {
                        anotherSlot = new StateToggle(state, (byte) 9);
                        composer.updateRememberedValue(anotherSlot);
                    }

                    Task anotherHandler = (Task) anotherSlot;
                    RoundShape secondShape = SegmentShapes.itemShape(1, 2, composer);

                    Function2 secondLabel = UiSlots.secondSegmentLabel;

                    SegmentedButtons.segmentedButton(
                            rowScope,
                            onState,
                            anotherHandler,
                            secondShape,
                            null, false, null, null, null, null,
                            secondLabel,
                            composer,
                            scopeMask,
                            48,
                            1016
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                BoxScope scope = (BoxScope) arg1;
                Composer composer = (Composer) arg2;
                int changed = (Integer) arg3;
                scope.getClass();
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    PageState activeKey = (PageState) state.getValue();
                    Object transitionSlot = composer.rememberedValue();
                    // Remembered with no key, so a single ContentTransitions of kind 24 lives as long
                    // as this content stays in the composition.
                    if (transitionSlot == ComposerEmpty.EMPTY) {
                        transitionSlot = new ContentTransitions((byte) 24);
                        composer.updateRememberedValue(transitionSlot);
                    }

                    StateObserver transitionSpec = (StateObserver) transitionSlot;

                    // Animates between page labels whenever the PageState value changes, using
                    // transitionSpec and the keyPageLabel slot to render each page.
                    Transitions.animatedContent(activeKey, null, transitionSpec, null, UiSlots.keyPageLabel, composer, 1597824, 42);

                    // Trailing 16-unit next-page icon, with the overlay_next_key_page string as
                    // its description.
                    Icons.icon(IconSpec.nextPage, StringResources.stringResource(R.string.overlay_next_key_page, composer), ModifierUtils.squareSize(EmptyModifier.INSTANCE, 16.0F), ColorOps.unspecified, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                BoxScope scope = (BoxScope) arg1;
                Composer composer = (Composer) arg2;
                int changed = (Integer) arg3;
                scope.getClass();
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {

                    // One checkbox per modifier, each owning a distinct power-of-two bit of the
                    // int state.
                    for (KeyValue option : (List<KeyValue>) CollectionsKt.listOf(new KeyValue[]{
                            new KeyValue(1, "\u2303 Control"),
                            new KeyValue(2, "\u2325 Option"),
                            new KeyValue(4, "\u21e7 Shift"),
                            new KeyValue(8, "\u2318 Command")
                    })) {
                        int bit = ((Number) option.key).intValue();
                        String label = (String) option.value;

                        // Checked when the modifier's bit is set: with state 5, Control (1) and
                        // Shift (4) are checked, while Option (2) and Command (8) are not.
                        boolean checked = (((Number) state.getValue()).intValue() & bit) != 0;

                        boolean bitChanged = composer.changed(bit);
                        Object slot = composer.rememberedValue();

                        // The ValueAssigner of kind 2 is keyed on bit, not on state, so it is
                        // rebuilt only when the bit differs from what was remembered at this slot.
                        if (bitChanged || slot == ComposerEmpty.EMPTY) {
                            slot = new ValueAssigner(bit, state, (byte) 2);
                            composer.updateRememberedValue(slot);
                        }

                        Task toggle = (Task) slot;

                        // The label goes in as a composable lambda built from LabelLambda kind 22,
                        // and the row toggles through the remembered handler.
                        Chips.filterChip(
                                checked,
                                toggle,
                                ComposableLambdas.rememberLambda(-143384293, new LabelLambda(label, (byte) 22), composer),
                                null, false, null, null, null, null, null,
                                null,
                                composer,
                                384
                        );
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 4: {
                BoxScope scope = (BoxScope) arg1;
                Composer composer = (Composer) arg2;
                int changed = (Integer) arg3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    changed |= (!composer.changed(scope) ? 2 : 4);
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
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
                        composer.startReplaceGroup(-1271345597);
                        keyName = StringResources.stringResource(R.string.settings_choose_key, composer);
                    } else {
                        composer.startReplaceGroup(-1271346558);
                    }

                    composer.endReplaceGroup();

                    // The label fills the remaining row width, so the dropdown icon sits at the
                    // end.
                    Texts.text(
                            keyName, scope.weight(EmptyModifier.INSTANCE, 1.0F, true), 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140
                    );

                    IconSpec cachedIcon = IconSpec.arrowDropDown;

                    // The drop-down arrow vector is built on first use and cached in the static
                    // IconSpec.arrowDropDown, so later compositions reuse the same instance.
                    if (cachedIcon == null) {
                        VectorBuilder vectorBuilder = new VectorBuilder("Filled.ArrowDropDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.DEFAULT;
                        SolidColorBrush brush = new SolidColorBrush(ColorOps.BLACK);

                        // Closed three-point path filled with solid black in a 24 by 24 viewport.
                        ArrayList elements = new ArrayList(32);
                        elements.add(new PathMoveTo(7.0F, 10.0F));
                        elements.add(new PathRelativeLineTo(5.0F, 5.0F));
                        elements.add(new PathRelativeLineTo(5.0F, -5.0F));
                        elements.add(PathNodes.CLOSE);

                        VectorBuilder.addPath(vectorBuilder, elements, brush);
                        IconSpec icon = vectorBuilder.build();
                        IconSpec.arrowDropDown = icon;
                        cachedIcon = icon;
                    }


                    Icons.icon(cachedIcon, null, null, ColorOps.unspecified, composer);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            default: {
                BoxScope scope = (BoxScope) arg1;
                Composer composer = (Composer) arg2;
                int changed = (Integer) arg3;
                scope.getClass();
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {

                    // True while login is pending, which swaps the label to the waiting text.
                    boolean pending = ((Boolean) state.getValue()).booleanValue();
                    String text = StringResources.stringResource(pending ? R.string.settings_tailscale_login_wait : R.string.settings_tailscale_login, composer);

                    Texts.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

}
