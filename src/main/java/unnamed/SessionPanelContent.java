/*
 * A three-argument composable lambda whose kind byte selects one of five screens. Case 0 draws the
 * settings page as a single scrolling column or as two panes. Case 1 draws the clarity chooser,
 * case 2 a device list item, and case 3 a grid of shortcut buttons with an optional save button.
 * The default case draws the draggable toolbar with its snapping animation. The three stored
 * objects mean different things per kind, and each case casts them to its own types. Every case
 * either draws or skips its group, and each returns the unit value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class SessionPanelContent implements TunnelClient {
    /**
     * Set to 4 by the three-argument constructor and to any byte by the four-argument one. Values
     * 0 to 3 have their own cases; anything else uses the default case.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SessionPanelContent(SettingsStore settingsStore, UiState uiState, MirrorSession mirrorSession) {
        // Kind 4 reaches the default case, which reads first as the SettingsStore, second as the
        // UiState and third as the MirrorSession, matching these assignments.
        this.kind = 4;
        this.first = settingsStore;
        this.second = uiState;
        this.third = mirrorSession;
    }

    // kind selects which panel section this lambda draws
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        NodeConstructor nodeConstructor = LayoutNodes.CONSTRUCTOR;
        EmptyMarker empty = ComposerDefaults.EMPTY;
        UnitResult unit = UnitResult.INSTANCE;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (b) {
            case 0: {
                LayoutInfo layoutInfo = (LayoutInfo) obj5;
                SettingsStore settingsStore = (SettingsStore) obj6;
                ActionFunction actionFunction = (ActionFunction) obj4;
                InsetValues insets = (InsetValues) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                // If the caller's flags do not yet say whether the insets changed, bit 4 (changed)
                // or bit 2 (unchanged) is added here so that the skip test below can use it.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(insets) ? 4 : 2;
                }
                // The second argument is false only when bits 0x13 equal exactly 18, meaning bit
                // 16 and the "unchanged" bit 2 are set and bit 1 is clear. For example, caller
                // flags 16 with unchanged insets give 18, and the group may skip.
                if (composer.shouldCompose(intValue & 1, (intValue & 0x13) != 18)) {
                    WindowSizeClass windowSizeClass = layoutInfo.widthClass;
                    WindowSizeClass windowSizeClass2 = WindowSizeClass.EXPANDED;
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    // A single column is used unless the width class is EXPANDED or the layout is
                    // dual-pane, in which case the else branch shows two panes.
                    if (windowSizeClass != windowSizeClass2 && !layoutInfo.dualPane) {
                        // Each branch opens its own group key, so the composer can tell the two
                        // layouts apart when the window class changes.
                        composer.startGroup(421000518);
                        UiModifier padded = ArrayFactory.padding(SizeModifiers.FILL_MAX_SIZE, insets);
                        LayoutPolicy boxPolicy = BoxLayouts.policy(StyleTokens.TopCenter, false);
                        int hashCode = Long.hashCode(composer.keyHash);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = SparseArrayDefaults.materialize(composer, padded);
                        // On first composition a new node is made with the shared constructor; on
                        // later passes the existing node is reused. The setter calls below then
                        // run in both cases.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter noVar = StyleTokens.MediumRadius;
                        ViewUtils.recordIfChanged(noVar, composer, boxPolicy);
                        NodeSetter noVar2 = StyleTokens.SmallRadius;
                        ViewUtils.recordIfChanged(noVar2, composer, locals);
                        Integer valueOf = hashCode;
                        NodeSetter noVar3 = StyleTokens.LargeRadius;
                        ViewUtils.recordIfChanged(noVar3, composer, valueOf);
                        ViewUtils.recordUnit(composer);
                        NodeSetter noVar4 = StyleTokens.ZeroRadius;
                        ViewUtils.recordIfChanged(noVar4, composer, materialized);
                        // The content column is limited to a maximum width of 720 with no minimum,
                        // fills the available width, scrolls with a remembered scroll state and
                        // passes 32 as the last padding value.
                        UiModifier columnModifier = ArrayFactory.paddingEach(
                                ColorMatrices.scrollable(SizeModifiers.fillWidth(SizeModifiers.widthBounds(emptyModifier, Float.NaN, 720.0f), 1.0f),
                                        ColorMatrices.rememberScroll(composer), true),
                                0.0f, 0.0f, 0.0f, 32.0f, 7);
                        ColumnPolicy columnPolicy = ColumnPolicies.of(SparseArrayDefaults.VERTICAL_TOP, StyleTokens.HorizontalBiasStart, composer, 0);
                        int hashCode2 = Long.hashCode(composer.keyHash);
                        LocalsMap locals2 = composer.currentLocals();
                        UiModifier materialized2 = SparseArrayDefaults.materialize(composer, columnModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ViewUtils.recordIfChanged(noVar, composer, columnPolicy);
                        ViewUtils.recordIfChanged(noVar2, composer, locals2);
                        ObjectUtil.applyNoData(hashCode2, composer, noVar3, composer);
                        ViewUtils.recordIfChanged(noVar4, composer, materialized2);
                        composer.startGroup(1164222613);
                        // Each settings section gets a header followed by its item, in the order
                        // of SettingsSection.ALL.
                        for (SettingsSection section : (Iterable<SettingsSection>) SettingsSection.ALL) {
                            ArrayFactory.sectionHeader(section.title, composer, 0);
                            ArrayFactory.sectionItem(section, settingsStore, actionFunction, composer, 64);
                        }
                        // The four ends close, innermost first, the section-loop group, the column
                        // node, the box node and the branch group. Each end must match its start
                        // above.
                        composer.endGroup(false);
                        composer.endGroup(true);
                        composer.endGroup(true);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(420998125);
                        // In the two-pane case the insets become padding on an empty modifier, and
                        // the whole page is delegated to twoPaneSettings.
                        ArrayFactory.twoPaneSettings(settingsStore, actionFunction, ArrayFactory.padding(emptyModifier, insets), composer, 8);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 1: {
                ClarityOption option = (ClarityOption) obj5;
                ClarityOption fallback = (ClarityOption) obj6;
                ActionFunction actionFunction2 = (ActionFunction) obj4;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldCompose(intValue & 1, (intValue & 0x11) != 16)) {
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    // The column is indented by 72 on the first padding value, and its children
                    // are stacked from the top, aligned to the start.
                    UiModifier padded = ArrayFactory.paddingEach(emptyModifier, 72.0f, 0.0f, 16.0f, 12.0f, 2);
                    ColumnPolicy columnPolicy = ColumnPolicies.of(SparseArrayDefaults.VERTICAL_TOP, StyleTokens.HorizontalBiasStart, composer, 0);
                    int hashCode3 = Long.hashCode(composer.keyHash);
                    LocalsMap locals3 = composer.currentLocals();
                    UiModifier materialized3 = SparseArrayDefaults.materialize(composer, padded);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    ViewUtils.recordIfChanged(StyleTokens.MediumRadius, composer, columnPolicy);
                    ViewUtils.recordIfChanged(StyleTokens.SmallRadius, composer, locals3);
                    Integer valueOf3 = hashCode3;
                    ViewUtils.recordIfChanged(StyleTokens.LargeRadius, composer, valueOf3);
                    ViewUtils.recordUnit(composer);
                    ViewUtils.recordIfChanged(StyleTokens.ZeroRadius, composer, materialized3);
                    TextAppearance labelStyle = ((ThemeValues) composer.consume(ThemeLocals.CURRENT)).typography.labelStyle;
                    Texts.text("清晰度", ArrayFactory.paddingEach(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, labelStyle, composer, 54, 0, 131068);
                    // The chips are laid out in a full-width flow row. Their content is remembered
                    // under a fixed key from the current option and the action.
                    FlowLayouts.flowRow(SizeModifiers.fillWidth(emptyModifier, 1.0f), 0.0f,
                            ComposableLambdas.remember(1110726057, new OptionChipContent(option, actionFunction2, (byte) 3), composer), composer, 390);
                    // The row shows the current option's label when it is set, otherwise the
                    // fallback's label.
                    String str = (!option.isSet() ? fallback : option).label;
                    // The handler is created once, when the slot is still empty, and the same
                    // instance is reused on later recompositions.
                    Object K = composer.rememberedValue();
                    if (K == empty) {
                        K = new OpcodeHandler((byte) 9);
                        composer.updateRememberedValue(K);
                    }
                    IoUtils.valueRow(str, null, (ActionFunction) K, null, "clarity", null, BaseState.clarityIcon, composer, 1597824, 42);
                    // This closes the column node started above.
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 2: {
                String str2 = (String) obj5;
                MacModel macModel = (MacModel) obj6;
                String str3 = (String) obj4;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldCompose(intValue & 1, (intValue & 0x11) != 16)) {
                    // A list item is built from three remembered lambdas made from the model and
                    // the two strings. Its colours use the theme's container colour.
                    ListItems.item(ComposableLambdas.remember(1956580367, new TextLambda(str2, (byte) 2), composer), null, null,
                            ComposableLambdas.remember(781985874, new DetailLambda(macModel, str2, str3, (byte) 4), composer),
                            ComposableLambdas.remember(-1041201389, new ActionLambda(macModel, str2, (byte) 16), composer), null,
                            ColorSchemes.listItemColors(((ThemeValues) composer.consume(ThemeLocals.CURRENT)).colors.containerColor, composer),
                            composer, 27654, 422);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 3: {
                NodeSetter noVar = StyleTokens.ZeroRadius;
                NodeSetter noVar2 = StyleTokens.LargeRadius;
                NodeSetter noVar3 = StyleTokens.SmallRadius;
                NodeSetter noVar4 = StyleTokens.MediumRadius;
                List list = (List) obj5;
                MirrorSession mirrorSession = (MirrorSession) obj6;
                FrameListener frameListener = (FrameListener) obj4;
                UiComposer composer = (UiComposer) obj2;
                int intValue2 = (Integer) obj3;
                if (composer.shouldCompose(intValue2 & 1, (intValue2 & 0x11) != 16)) {
                    boolean isEmpty = list.isEmpty();
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    // An empty shortcut list adds a hint text capped at a width of 260 in the
                    // theme's secondary text colour. A non-empty list opens and closes an empty
                    // group instead, so both branches leave a group at this position.
                    if (isEmpty) {
                        composer.startGroup(1682928388);
                        UiModifier m = SizeModifiers.widthBounds(ArrayFactory.paddingSymmetric(emptyModifier, 16.0f, 8.0f), Float.NaN, 260.0f);
                        LocalKey themeKey = ThemeLocals.CURRENT;
                        TextAppearance textStyle = ((ThemeValues) composer.consume(themeKey)).typography.bodyStyle;
                        Texts.text("还没有快捷键。可以在「设置 → 快捷键与手势」里添加。", m,
                                ((ThemeValues) composer.consume(themeKey)).colors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0,
                                0, textStyle, composer, 54, 0, 131064);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1683154533);
                        composer.endGroup(false);
                    }
                    UiModifier padded = ArrayFactory.paddingSymmetricMasked(emptyModifier, 8.0f, 0.0f, 2);
                    Logger logger = new Logger((byte) 1);
                    // The shortcut rows are stacked in a column with a spacing of 6 between them.
                    ColumnPolicy columnPolicy = ColumnPolicies.of(new Spacing(6.0f, logger), StyleTokens.HorizontalBiasStart, composer, 6);
                    int hashCode4 = Long.hashCode(composer.keyHash);
                    LocalsMap locals4 = composer.currentLocals();
                    UiModifier materialized4 = SparseArrayDefaults.materialize(composer, padded);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    ViewUtils.recordIfChanged(noVar4, composer, columnPolicy);
                    ViewUtils.recordIfChanged(noVar3, composer, locals4);
                    ObjectUtil.applyNoData(hashCode4, composer, noVar2, composer);
                    ViewUtils.recordIfChanged(noVar, composer, materialized4);
                    composer.startGroup(1515628802);
                    // split the shortcuts into rows of two (up to four shortcuts) or three
                    int i;
                    // For example, 4 shortcuts give rows of 2 and 2, while 5 give rows of 3 and 2.
                    if (list.size() <= 4) {
                        i = 2;
                    } else {
                        i = 3;
                    }
                    ArrayList rows;
                    // Lists with fast indexed access are sliced directly. The capacity is the
                    // number of full rows plus one for any remainder, so 7 shortcuts with i = 3
                    // give 2 + 1 = 3 rows of sizes 3, 3 and 1.
                    if (list instanceof RandomAccess) {
                        int size = list.size();
                        int fullRows = size / i;
                        int partialRow = size % i == 0 ? 0 : 1;
                        rows = new ArrayList<>(fullRows + partialRow);
                        // The start >= 0 test ends the loop if adding i ever overflows to a
                        // negative index.
                        for (int start = 0; start >= 0 && start < size; start += i) {
                            // count is the smaller of the row size and the number of items left,
                            // so only the last row can be short.
                            int count = size - start;
                            if (i <= count) {
                                count = i;
                            }
                            ArrayList row = new ArrayList<>(count);
                            for (int k = 0; k < count; k++) {
                                row.add(list.get(k + start));
                            }
                            rows.add(row);
                        }
                    } else {
                        // Other lists are chunked through their iterator. An empty list uses the
                        // shared empty iterator and yields no rows.
                        rows = new ArrayList<>();
                        Iterator iterator = list.iterator();
                        Iterator chunks;
                        if (!iterator.hasNext()) {
                            chunks = EmptyIterators.INSTANCE;
                        } else {
                            chunks = Launcher.iteratorOf(new ChunkIteratorBlock(i, i, iterator, null));
                        }
                        while (chunks.hasNext()) {
                            rows.add((List) chunks.next());
                        }
                    }
                    int rowCount = rows.size();
                    int rowIndex = 0;
                    // Each row becomes its own Row node with a spacing of 6 between buttons,
                    // opened and closed within one loop pass.
                    while (rowIndex < rowCount) {
                        Object rowObject = rows.get(rowIndex);
                        rowIndex++;
                        Iterable iterable = (List) rowObject;
                        Logger logger2 = new Logger((byte) 1);
                        RowPolicy rowPolicy = RowPolicies.of(new Spacing(6.0f, logger2), StyleTokens.VerticalBiasStart, composer, 6);
                        int hashCode5 = Long.hashCode(composer.keyHash);
                        LocalsMap locals5 = composer.currentLocals();
                        UiModifier materialized5 = SparseArrayDefaults.materialize(composer, emptyModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ViewUtils.recordIfChanged(noVar4, composer, rowPolicy);
                        ViewUtils.recordIfChanged(noVar3, composer, locals5);
                        ObjectUtil.applyNoData(hashCode5, composer, noVar2, composer);
                        ViewUtils.recordIfChanged(noVar, composer, materialized5);
                        composer.startGroup(329929672);
                        for (Shortcut shortcut : (Iterable<Shortcut>) iterable) {
                            // The click task is rebuilt when the listener, the session or this
                            // shortcut changes, or when the slot is empty; otherwise the
                            // remembered task is reused.
                            boolean h = composer.changed(frameListener) | composer.changedInstance(mirrorSession) | composer.changedInstance(shortcut);
                            Object K2 = composer.rememberedValue();
                            if (h || K2 == empty) {
                                K2 = new ActionTask2(frameListener, mirrorSession, shortcut, (byte) 16);
                                composer.updateRememberedValue(K2);
                            }
                            SettingsComposables.drawKeyButton(shortcut, (FrameListener) K2, composer, 0);
                        }
                        composer.endGroup(false);
                        composer.endGroup(true);
                    }
                    // These ends close the row-loop group and the column node.
                    composer.endGroup(false);
                    composer.endGroup(true);
                    // The divider and button appear only when the machine profile is not saved and
                    // the machine id is non-empty. Otherwise an empty group keeps the structure
                    // the same.
                    if (!mirrorSession.machineProfile.saved && mirrorSession.machineId.length() > 0) {
                        composer.startGroup(1683707108);
                        ColorSpaceUtils.divider(ArrayFactory.paddingEach(emptyModifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0.0f, 0L, composer, 6, 6);
                        ComposeContent composeContent = BaseState.buttonIcon;
                        // The button's action is rebuilt whenever the listener or the session
                        // changes.
                        boolean changed = composer.changed(frameListener) | composer.changedInstance(mirrorSession);
                        Object K3 = composer.rememberedValue();
                        if (changed || K3 == empty) {
                            K3 = new ActionRunner(frameListener, mirrorSession, (byte) 9);
                            composer.updateRememberedValue(K3);
                        }
                        Cache.button(composeContent, (FrameListener) K3, null, BaseState.buttonLabel, false, null, null, composer, 3078, 500);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1683984837);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            default: {
                SettingsStore settingsStore2 = (SettingsStore) obj6;
                UiState uiState = (UiState) obj5;
                MirrorSession mirrorSession2 = (MirrorSession) obj4;
                ConstraintsScope constraintsScope = (ConstraintsScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue3 = (Integer) obj3;
                // The constraints arrive packed in one long, and the maximum width and height are
                // read out of it below.
                long j = constraintsScope.constraints;
                // As in case 0, the flags receive bit 4 or bit 2 according to whether the
                // constraints scope changed, before the skip test.
                if ((intValue3 & 6) == 0) {
                    intValue3 |= composer.changed(constraintsScope) ? 4 : 2;
                }
                if (composer.shouldCompose(intValue3 & 1, (intValue3 & 0x13) != 18)) {
                    DisplayDensity density = (DisplayDensity) composer.consume(UiLocals.DENSITY);
                    float h2 = ConstraintMath.maxWidth(j);
                    float g = ConstraintMath.maxHeight(j);
                    Edge edge = (Edge) settingsStore2.toolbarEdge.getValue();
                    float floatValue = ((Number) settingsStore2.toolbarPos.getValue()).floatValue();
                    // B6 is 8 dp and B7 is 2 dp, both converted to pixels with the current
                    // density.
                    float B6 = density.dpToPx(8.0f);
                    float B7 = density.dpToPx(2.0f);
                    // The animation host is created once, starting at the offset computed from the
                    // size, the stored edge and the position. Later changes reach it through the
                    // effect below rather than by recreating it.
                    Object K4 = composer.rememberedValue();
                    if (K4 == empty) {
                        long computeEdgeOffset = SettingsComposables.computeEdgeOffset(h2, B7, g, density, edge, floatValue);
                        PackedOffset packedOffset = new PackedOffset(computeEdgeOffset);
                        OffsetConverter converter = IoUtils.OFFSET_CONVERTER;
                        K4 = new AnimationHost(packedOffset, converter, null, 12);
                        composer.updateRememberedValue(K4);
                    }
                    AnimationHost animationHost = (AnimationHost) K4;
                    Object K5 = composer.rememberedValue();
                    // This boolean state starts false. When true, the shown edge follows the
                    // animated offset instead of the stored edge.
                    if (K5 == empty) {
                        K5 = Launcher.stateOf(Boolean.FALSE);
                        composer.updateRememberedValue(K5);
                    }
                    ConfigValue configValue = (ConfigValue) K5;
                    Object K6 = composer.rememberedValue();
                    if (K6 == empty) {
                        K6 = IoUtils.rememberScope(composer);
                        composer.updateRememberedValue(K6);
                    }
                    Scope2 scope2 = (Scope2) K6;
                    AnimationCallback spring = ColorSpaceUtils.springSpec(0.8f, 400.0f, null, 4);
                    Object[] objArr = {edge, floatValue, h2, g};
                    // The snap effect is rebuilt when the host, the density, the size, B7, the
                    // edge or the position changes.
                    boolean changed = composer.changedInstance(animationHost) | composer.changed(density) | composer.changedFloat(h2)
                            | composer.changedFloat(B7) | composer.changedFloat(g) | composer.changedInt(edge.ordinal())
                            | composer.changedFloat(floatValue);
                    Object K7 = composer.rememberedValue();
                    if (changed || K7 == empty) {
                        K7 = new ToolbarSnapEffect(animationHost, edge, floatValue, spring, configValue, h2, B7, g, density, null);
                        composer.updateRememberedValue(K7);
                    }
                    TwoArgFunction effect = (TwoArgFunction) K7;
                    EffectContext effectContext = composer.effectContext;
                    // The launched task is keyed on the edge, the position, the width and the
                    // height. A new task is stored when the key count or any key changes, or when
                    // the slot is empty.
                    Object[] copyOf = Arrays.copyOf(objArr, 4);
                    boolean d = composer.changedInt(copyOf.length);
                    for (Object key : copyOf) {
                        d |= composer.changed(key);
                    }
                    Object K8 = composer.rememberedValue();
                    if (d || K8 == empty) {
                        composer.updateRememberedValue(new LaunchedTask(effectContext, effect));
                    }
                    // While the state flag is true, the edge is the one nearest to the current
                    // animated offset for this width; otherwise it is the stored edge.
                    Edge shownEdge = ((Boolean) configValue.getValue()).booleanValue()
                            ? SettingsComposables.resolveNearestEdge(h2, ((PackedOffset) animationHost.currentValue()).packed)
                            : edge;
                    // The placement function is rebuilt only when the edge, the position or B6
                    // changes.
                    boolean changed2 = composer.changedInt(edge.ordinal()) | composer.changedFloat(floatValue) | composer.changedFloat(B6);
                    Object K9 = composer.rememberedValue();
                    if (changed2 || K9 == empty) {
                        K9 = new ToolbarPlacement(edge, floatValue, B6);
                        composer.updateRememberedValue(K9);
                    }
                    // The first header row places the toolbar content using the edge, the position
                    // and the 8 dp margin.
                    SettingsComposables.drawHeaderRow((TwoArgFunction) K9,
                            ComposableLambdas.remember(-2014454037, new ToolbarContent(uiState, mirrorSession2, settingsStore2, edge, density, g, B6), composer),
                            composer, 48);
                    // The second header row positions its content from the animation host and
                    // holds the drag handling, which receives the spring, the scope and the state
                    // flag.
                    boolean changed3 = composer.changedInstance(animationHost);
                    Object K10 = composer.rememberedValue();
                    if (changed3 || K10 == empty) {
                        K10 = new SwitchLambda(animationHost, (byte) 28);
                        composer.updateRememberedValue(K10);
                    }
                    SettingsComposables.drawHeaderRow((TwoArgFunction) K10,
                            ComposableLambdas.remember(1054154146, new ToolbarDragContent(h2, g, B7, animationHost, settingsStore2, scope2,
                                    density, configValue, uiState, spring, shownEdge), composer),
                            composer, 48);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
        }
    }

    /**
     * The first argument is stored in second and the second argument in first. In case 0, for
     * example, obj is the LayoutInfo read from second and obj2 is the SettingsStore read from
     * first.
     */
    public SessionPanelContent(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }
}
