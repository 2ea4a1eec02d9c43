/*
 * Packs ten different UI callbacks into one two-argument function. The id byte set at construction
 * chooses the branch, and each branch casts the stored objects, enabled and text, to the types it
 * needs. Most branches read the first invoke argument as the UiComposer and the second as an
 * Integer of change flags. The composing branches run their body only when shouldExecute allows it
 * and otherwise call skipToGroupEnd. Branches 5, 6 and the default emit a layout node by hand.
 * Branch 9 instead receives a content scope and an Android Context and builds a text context menu.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class SwitchingComposable implements PairFunction {
    public final Object enabled;
    public final Object text;
    public final byte id;

    /**
     * Builds the id 6 variant. Here the first listener, dismissAction, goes into text and the
     * second into enabled, the opposite of the other constructors, where the first object goes
     * into enabled.
     */
    public SwitchingComposable(FrameListener dismissAction, FrameListener confirmAction) {
        this.id = 6;
        this.text = dismissAction;
        this.enabled = confirmAction;
    }

    /**
     * arg1 becomes enabled and arg2 becomes text, the same as in the three-argument form.
     */
    public SwitchingComposable(byte id, int flags, Object arg1, Object arg2) {
        this.id = id;
        this.enabled = arg1;
        this.text = arg2;
    }

    public SwitchingComposable(Object arg1, Object arg2, byte id) {
        this.id = id;
        this.enabled = arg1;
        this.text = arg2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values used by several branches are read once here: the node factory, the empty marker
        // for remembered values, the base modifier and the unit result.
        byte b = this.id;
        NodeFactory allocator = NodeParams.factory;
        ShapeSpec emptyValue = ShapeDefaults.defaultInstance;
        DefaultModifier defaultModifier = DefaultModifier.INSTANCE;
        // The ternaries in branches 2 and 8 fall back to this false value, so they act like the
        // plain comparison with 2 in the other branches.
        boolean fallback = false;
        UnitValue unit = UnitValue.INSTANCE;
        Object arg2 = this.text;
        Object second = this.enabled;
        switch (b) {
            case 0: {
                // The key-button branch ignores the second argument and passes interleaveBits(1)
                // as the flags.
                KeyButtonState keyState = (KeyButtonState) second;
                FrameListener s = (FrameListener) arg2;
                UiComposer composer = (UiComposer) obj;
                ContextCommands.drawKeyButton(keyState, s, composer, MacConnectionUi.interleaveBits(1));
                return unit;
            }
            case 1: {
                // The header-row branch passes the stored header and content with
                // interleaveBits(49).
                PairFunction header = (PairFunction) second;
                ComposeContent headerContent = (ComposeContent) arg2;
                UiComposer composer2 = (UiComposer) obj;
                ContextCommands.drawHeaderRow(header, headerContent, composer2, MacConnectionUi.interleaveBits(49));
                return unit;
            }
            case 2: {
                UiState uiState = (UiState) second;
                Long l = (Long) arg2;
                UiComposer composer3 = (UiComposer) obj;
                int changed3 = (Integer) obj2;
                // shouldExecute gets the lowest changed bit and whether the low two bits differ
                // from 2. For example, changed 6 gives 0 and false, and changed 7 gives 1 and
                // true.
                if (composer3.shouldExecute(changed3 & 1, (changed3 & 3) != 2 ? true : fallback)) {
                    // The radio button is selected exactly when the state's selectedId value
                    // matches this branch's stored Long.
                    ComposeHelper.radioButton(RuntimeHelpers.areEqual((Long) uiState.selectedId.getValue(), l), null, false, null, composer3, 48);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                UiState uiState2 = (UiState) second;
                SessionModel sessionModel = (SessionModel) arg2;
                UiComposer composer4 = (UiComposer) obj;
                int changed4 = (Integer) obj2;
                if (composer4.shouldExecute(changed4 & 1, (changed4 & 3) != 2)) {
                    // The non-short-circuit | makes both changedInstance calls run every time. The
                    // SessionAction is rebuilt when either object is reported changed or nothing
                    // has been remembered yet. Otherwise the remembered action is reused.
                    boolean ambientColor = composer4.changedInstance(uiState2) | composer4.changedInstance(sessionModel);
                    Object next = composer4.rememberedValue();
                    if (ambientColor || next == emptyValue) {
                        next = new SessionAction(uiState2, sessionModel, (byte) 0);
                        composer4.updateRememberedValue(next);
                    }
                    TypographyTokens.textButton((FrameListener) next, null, false, null, null, null, TypographyTokens.actionLabel, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                SessionModel sessionModel2 = (SessionModel) second;
                FrameListener onDismissRequest = (FrameListener) arg2;
                UiComposer composer5 = (UiComposer) obj;
                // The gesture-section branch passes the session model and dismiss listener with
                // interleaveBits(9).
                ContextCommands.drawGestureSection(sessionModel2, onDismissRequest, composer5, MacConnectionUi.interleaveBits(9));
                return unit;
            }
            case 5: {
                ConfigValue item = (ConfigValue) second;
                ActionFunction onToggle = (ActionFunction) arg2;
                UiComposer composer6 = (UiComposer) obj;
                int changed6 = (Integer) obj2;
                if (composer6.shouldExecute(changed6 & 1, (changed6 & 3) != 2)) {
                    LayoutPolicy applier = BoxLayouts.measurePolicy(NodeSetters.topStart, false);
                    int hashCode = Long.hashCode(composer6.compoundKeyHash);
                    LocalValues composition = composer6.currentLocals();
                    UiModifier materialized = SparseArrayDefaults.materialize(composer6, defaultModifier);
                    // Node emission follows a fixed order. First the reusable node starts, and it
                    // is created when inserting or reused otherwise. Then measure policy, locals,
                    // key hash and modifier are recorded before any children. The final end(true)
                    // closes the node.
                    composer6.startReusableNode();
                    if (composer6.inserting) {
                        composer6.createNode(allocator);
                    } else {
                        composer6.useNode();
                    }
                    ViewUtils.recordIfChanged(NodeSetters.setMeasurePolicy, composer6, applier);
                    ViewUtils.recordIfChanged(NodeSetters.setLocals, composer6, composition);
                    Integer num = hashCode;
                    ViewUtils.recordIfChanged(NodeSetters.setKeyHash, composer6, num);
                    ViewUtils.recordUnit(composer6);
                    ViewUtils.recordIfChanged(NodeSetters.setModifier, composer6, materialized);
                    boolean checked = (Boolean) item.getValue();
                    Object next2 = composer6.rememberedValue();
                    // Only the empty marker triggers creation, so the ToggleAction is made once
                    // and then reused for the same item slot.
                    if (next2 == emptyValue) {
                        next2 = new ToggleAction(item, (byte) 28);
                        composer6.updateRememberedValue(next2);
                    }
                    // The checked state is read fresh from the item on each composition. The label
                    // is a composable lambda built from onToggle and the item.
                    RuntimeHelpers.toggleRow(checked, (FrameListener) next2, null, null, null, null, 0L, 0.0f,
                            BinaryUtil.composableLambda(1613444915, new LabeledContent(onToggle, item, (byte) 9), composer6), composer6, 48, 2044);
                    composer6.end(true);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                FrameListener alignmentLine = (FrameListener) arg2;
                // text holds the dismiss action and enabled holds the confirm action, as set by
                // the two-listener constructor.
                FrameListener alignmentLine2 = (FrameListener) second;
                UiComposer composer7 = (UiComposer) obj;
                int changed7 = (Integer) obj2;
                if (composer7.shouldExecute(changed7 & 1, (changed7 & 3) != 2)) {
                    // The row aligns its children from the start edge and centres them vertically.
                    RowPolicy rowPolicy = RowLayouts.rowPolicy(SparseArrayDefaults.start, NodeSetters.centerVertically, composer7, 0);
                    int hashCode7 = Long.hashCode(composer7.compoundKeyHash);
                    LocalValues locals7 = composer7.currentLocals();
                    UiModifier materialized7 = SparseArrayDefaults.materialize(composer7, defaultModifier);
                    composer7.startReusableNode();
                    if (composer7.inserting) {
                        composer7.createNode(allocator);
                    } else {
                        composer7.useNode();
                    }
                    ViewUtils.recordIfChanged(NodeSetters.setMeasurePolicy, composer7, rowPolicy);
                    ViewUtils.recordIfChanged(NodeSetters.setLocals, composer7, locals7);
                    Integer numValueOf = hashCode7;
                    ViewUtils.recordIfChanged(NodeSetters.setKeyHash, composer7, numValueOf);
                    ViewUtils.recordUnit(composer7);
                    ViewUtils.recordIfChanged(NodeSetters.setModifier, composer7, materialized7);
                    // The dismiss button is optional. With or without it, a replace group opens
                    // under its own key, and end(false) closes that group before the confirm
                    // button, so the group structure is the same in both cases.
                    if (alignmentLine != null) {
                        composer7.startReplaceGroup(-912837337);
                        TypographyTokens.textButton(alignmentLine, null, false, null, null, null, BinaryUtil.dismissContent, composer7, 805306368, 510);
                    } else {
                        composer7.startReplaceGroup(1766886663);
                    }
                    composer7.end(false);
                    TypographyTokens.textButton(alignmentLine2, null, false, null, null, null, BinaryUtil.confirmContent, composer7, 805306368, 510);
                    composer7.end(true);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                ShapeSpec component = (ShapeSpec) second;
                Drawable drawable = (Drawable) arg2;
                UiComposer composer8 = (UiComposer) obj;
                // The drawable is rendered by the stored component with interleaveBits(49) as
                // flags.
                component.render(drawable, composer8, MacConnectionUi.interleaveBits(49));
                return unit;
            }
            case 8: {
                ComposeContent composeContent = (ComposeContent) second;
                InnerPadding innerPadding = (InnerPadding) arg2;
                UiComposer composer9 = (UiComposer) obj;
                int changed9 = (Integer) obj2;
                if (composer9.shouldExecute(changed9 & 1, (changed9 & 3) != 2 ? true : fallback)) {
                    // The stored content receives the padding from the text field with a fixed
                    // flag value of 6.
                    composeContent.content(innerPadding, composer9, 6);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                SelectionHandler handler = (SelectionHandler) second;
                Scope2 scope2 = (Scope2) arg2;
                ContentScope d = (ContentScope) obj;
                Context context = (Context) obj2;
                // Unlike the other branches, the first argument is a ContentScope and the second
                // an Android Context.
                boolean isEnabled = handler.isEnabled();
                AnnotatedText selectedText = handler.getSelectedText();
                TextRangeUtils range = null;
                String str = selectedText != null ? selectedText.text : null;
                TextRangeUtils selection = handler.selection;
                // The packed selection keeps one offset in the high 32 bits and one in the low 32
                // bits. Each is mapped through offsetMapping and repacked. For example, packed
                // 0x0000000200000005 splits into 2 and 5 before mapping. With no selection, range
                // stays null.
                if (selection != null) {
                    long mapOffsetForward = selection.packed;
                    DensityValue offsetMapping = handler.offsetMapping;
                    long mapped = TextRanges.pack(offsetMapping.mapOffset((int) (mapOffsetForward >> 32)), offsetMapping.mapOffset((int) (mapOffsetForward & 4294967295L)));
                    range = new TextRangeUtils(mapped);
                }
                // Menu item actions go through a BranchedAction that holds the handler, the scope
                // and the context.
                TextContextMenu.build(d, context, isEnabled, str, range, handler.menuState, new BranchedAction(handler, scope2, context, (byte) 20));
                return unit;
            }
            default: {
                ConfigValue item2 = (ConfigValue) second;
                ComposeContent content = (ComposeContent) arg2;
                UiComposer composer10 = (UiComposer) obj;
                int changed10 = (Integer) obj2;
                if (composer10.shouldExecute(changed10 & 1, (changed10 & 3) != 2)) {
                    // The PositionCallback is remembered once and attached to the base modifier
                    // with onPlaced. That modifier is then materialized for the box node.
                    Object next3 = composer10.rememberedValue();
                    if (next3 == emptyValue) {
                        next3 = new PositionCallback(item2, (byte) 13);
                        composer10.updateRememberedValue(next3);
                    }
                    UiModifier placed = MacBinaryFor.onPlaced(defaultModifier, (ActionFunction) next3);
                    LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(NodeSetters.topStart, false);
                    int hashCode10 = Long.hashCode(composer10.compoundKeyHash);
                    LocalValues locals10 = composer10.currentLocals();
                    UiModifier materialized10 = SparseArrayDefaults.materialize(composer10, placed);
                    composer10.startReusableNode();
                    if (composer10.inserting) {
                        composer10.createNode(allocator);
                    } else {
                        composer10.useNode();
                    }
                    ViewUtils.recordIfChanged(NodeSetters.setMeasurePolicy, composer10, boxPolicy);
                    ViewUtils.recordIfChanged(NodeSetters.setLocals, composer10, locals10);
                    Integer numValueOf2 = hashCode10;
                    ViewUtils.recordIfChanged(NodeSetters.setKeyHash, composer10, numValueOf2);
                    ViewUtils.recordUnit(composer10);
                    ViewUtils.recordIfChanged(NodeSetters.setModifier, composer10, materialized10);
                    // The children come from content and are emitted after all node properties
                    // have been recorded.
                    ObjectUtil.applyFlags(0, content, composer10, true);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
