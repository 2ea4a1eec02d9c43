/*
 * Renders a toolbar as composable UI, with one callback class whose stored byte selects among
 * three bodies. Kind 0 builds a kind 1 instance from its own fields and wraps it as a composable
 * block. It then lays that block out in a scrolling row when the edge is TOP, or in a scrolling
 * column otherwise. Kind 1 emits the buttons themselves, choosing which appear from the view-only
 * flag, the display list, the controller kind and the touch mode. Kind 2 draws a content block
 * inside two nested boxes keyed by an index. All bodies follow one composer protocol: decide
 * whether to run, remember click actions in slots, and open and close groups and nodes in strictly
 * matching pairs, or else skip to the group end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the two-argument callback so the composer can call renderToolbar with itself and a
 * boxed change-flags integer. The six Object fields are shared storage whose meaning depends on
 * kind, and each constructor fixes both the kind and how renderToolbar must cast them. A fresh
 * kind 1 instance is constructed every time the kind 0 body runs.
 */
public final class ToolbarContent implements TwoArgCallback {
    // Selects which of the three composable bodies this instance renders.
    public final byte kind;
    /**
     * Holds a ToolbarHost for kinds 0 and 1, but the source SettingsTarget for kind 2.
     * renderToolbar casts it according to kind, so storing the wrong type for a kind fails there
     * with ClassCastException.
     */
    public final Object host;
    /**
     * Holds a UiState for kinds 0 and 1, and the IntValueState whose value keys the movable group
     * in kind 2.
     */
    public final Object uiState;
    /**
     * Holds a MirrorSession for kinds 0 and 1, and the ComposableBlock that kind 2 invokes inside
     * its inner box.
     */
    public final Object session;
    /**
     * Holds a SettingsStore for kinds 0 and 1, and the ContentScope that kind 2 passes when
     * invoking its content block.
     */
    public final Object settings;
    /**
     * Holds an Edge for kinds 0 and 1, and the target SettingsTarget for kind 2.
     */
    public final Object edge;
    /**
     * The only field typed for all kinds. Kind 0 hands it to the kind 1 instance it builds. Kind 1
     * unboxes it as the shortcut menu's open flag and flips it through remembered toggle actions.
     * Kind 2 gives it to the outer box's layout callback.
     */
    public final ConfigValue toggleState;

    /**
     * Kind 1 constructor. It stores the references as given with no checks, so a null or wrong
     * value first surfaces when renderToolbar casts or dereferences it.
     */
    public ToolbarContent(ToolbarHost host, UiState uiState, MirrorSession session, SettingsStore settings, Edge edge,
            ConfigValue toggleState) {
        kind = 1;
        this.host = host;
        this.uiState = uiState;
        this.session = session;
        this.settings = settings;
        this.edge = edge;
        this.toggleState = toggleState;
    }

    @Override
    public final Object renderToolbar(Object arg, Object changedArg) {
        byte kind = this.kind;
        // Every remember step compares rememberedValue against this object by identity. A match
        // means the slot has not been written yet, so the action is built and stored.
        EmptySlot empty = EmptyMarker.defaultInstance;
        ConfigValue toggleState = this.toggleState;
        VoidResult result = VoidResult.INSTANCE;
        // One node factory, reused by every createNode call in all three bodies.
        NodeFactory factory = NodeParams.defaultFactory;
        DefaultModifier baseModifier = DefaultModifier.instance;
        Object settings = this.settings;
        Object session = this.session;
        Object uiState = this.uiState;
        Object host = this.host;
        Object edge = this.edge;
        switch (kind) {
            case 0:
                {
                    // Setter handles applied to each emitted node, in the order measure policy,
                    // locals, key hash, then modifier.
                    NodeSetter setModifier = StyleTokens.setModifier;
                    NodeSetter setKeyHash = StyleTokens.setKeyHash;
                    NodeSetter setLocals = StyleTokens.setLocals;
                    NodeSetter setMeasurePolicy = StyleTokens.setMeasurePolicy;
                    // Kind 0 reads the fields as the typed values stored by the kind 0
                    // constructor.
                    Edge toolbarEdge = (Edge) edge;
                    ToolbarHost toolbarHost = (ToolbarHost) host;
                    UiState state = (UiState) uiState;
                    MirrorSession mirrorSession = (MirrorSession) session;
                    SettingsStore store = (SettingsStore) settings;
                    UiComposer composer = (UiComposer) arg;
                    int changed = (Integer) changedArg;
                    // Fixed change-flag value handed to the button block whatever changedArg was,
                    // so the inner block does its own skip check from this value.
                    Integer contentChanged = 6;
                    // The low two bits of changed drive the decision. For changed = 2, the first
                    // argument is 0 and (2 & 3) != 2 is false. For changed = 0, the first argument
                    // is 0 and the second is true. For changed = 1, both are truthy. When
                    // shouldExecute returns false, the else branch calls skipToGroupEnd and emits
                    // nothing.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The argument order matches the constructor that sets kind 1, so the
                        // wrapped block renders the buttons rather than this layout again. The
                        // block is built before the edge test, so both layouts invoke the same
                        // block.
                        ComposableBlock buttons = LambdaFactory.composableLambda(1333145302,
                                new ToolbarContent(toolbarHost, state, mirrorSession, store, toolbarEdge, this.toggleState),
                                composer);
                        // Only TOP gets a row; every other Edge value gets a column. Each branch
                        // opens its own replaceable group key, so changing the edge replaces the
                        // subtree instead of reusing slots laid out for the other shape.
                        if (toolbarEdge == Edge.TOP) {
                            composer.startReplaceableGroup(-404300618);
                            // The scroll flag is false here and true in the column branch. The
                            // padding arguments are 6 then 3 here, and 3 then 6 there, so both are
                            // swapped between the two orientations.
                            UiModifier modifier = ArrayFactory.padding(
                                    ColorMatrices.scrollable(baseModifier, ColorMatrices.rememberScroll(composer), false),
                                    6.0F, 3.0F);
                            VerticalAlign verticalCenter = StyleTokens.verticalCenter;
                            // Row policy built from the shared row arrangement and vertical
                            // centering, with 48 passed through as the flags value.
                            RowPolicy policy = LayoutHelper.rowPolicy(SparseArrayDefaults.rowArrangement, verticalCenter,
                                    composer, 48);
                            // Long.hashCode folds the 64-bit compound key into an int by XOR-ing
                            // its high and low words. For compoundKeyHash 0x100000002, that gives
                            // 1 ^ 2 = 3.
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier materialized = SparseArrayDefaults.materialize(composer, modifier);
                            Checks.companion.getClass();
                            // Node emission sequence. Start the reusable node, then create a new
                            // node through the factory when the composer is inserting, or reuse
                            // the current one. Then apply the four setters, and only after that
                            // emit children. The same sequence recurs for every row, column and
                            // box in this class.
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ViewUtils.set(setMeasurePolicy, composer, policy);
                            ViewUtils.set(setLocals, composer, locals);
                            KeyHashHelper.setKeyHash(keyHash, composer, setKeyHash, composer);
                            ViewUtils.set(setModifier, composer, materialized);
                            // The buttons are emitted as children of the node just configured,
                            // using the fixed flag value from above.
                            buttons.invoke(composer, contentChanged);
                            // end(true) closes the node opened by startReusableNode, then
                            // end(false) closes the replaceable group. Closing in the other order
                            // would end the group while its node is still open.
                            composer.end(true);
                            composer.end(false);
                        } else {
                            // Column branch, with its own group key. It mirrors the row branch
                            // except for the policy type, horizontal centering, the scroll flag
                            // and the padding order.
                            composer.startReplaceableGroup(-404112975);
                            UiModifier modifier = ArrayFactory.padding(
                                    ColorMatrices.scrollable(baseModifier, ColorMatrices.rememberScroll(composer), true),
                                    3.0F, 6.0F);
                            HorizontalAlign horizontalCenter = StyleTokens.horizontalCenter;
                            // Column policy built from the shared column arrangement and
                            // horizontal centering, with the same 48 flags value.
                            ColumnPolicy policy = VerticalLayout.columnPolicy(SparseArrayDefaults.columnArrangement,
                                    horizontalCenter, composer, 48);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier materialized = SparseArrayDefaults.materialize(composer, modifier);
                            Checks.companion.getClass();
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ViewUtils.set(setMeasurePolicy, composer, policy);
                            ViewUtils.set(setLocals, composer, locals);
                            KeyHashHelper.setKeyHash(keyHash, composer, setKeyHash, composer);
                            ViewUtils.set(setModifier, composer, materialized);
                            // Same child emission and closing order as the row branch, so the
                            // button block sees an identical protocol in either orientation.
                            buttons.invoke(composer, contentChanged);
                            composer.end(true);
                            composer.end(false);
                        }
                    } else {
                        // Jumps past this group's stored content and leaves the previous output in
                        // place; nothing inside is re-emitted.
                        composer.skipToGroupEnd();
                    }
                    return result;
                }
            case 1:
                {
                    NodeSetter setModifier = StyleTokens.setModifier;
                    NodeSetter setKeyHash = StyleTokens.setKeyHash;
                    NodeSetter setLocals = StyleTokens.setLocals;
                    NodeSetter setMeasurePolicy = StyleTokens.setMeasurePolicy;
                    BoxAlign topStart = StyleTokens.topStart;
                    // Kind 1 receives the same typed values that kind 0 forwarded through the kind
                    // 1 constructor.
                    ToolbarHost toolbarHost = (ToolbarHost) host;
                    UiState state = (UiState) uiState;
                    MirrorSession mirrorSession = (MirrorSession) session;
                    SettingsStore store = (SettingsStore) settings;
                    Edge toolbarEdge = (Edge) edge;
                    UiComposer composer = (UiComposer) arg;
                    int changed = (Integer) changedArg;
                    // Same two-bit skip test as kind 0. Here changed is normally the fixed 6
                    // supplied by the kind 0 body, for which the first argument is 0 and the
                    // second is true.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // First button, and the only one whose modifier attaches the host; the
                        // later buttons pass null there. The flags 48 and 4 are passed through
                        // unchanged.
                        VectorIcon disconnectIcon = TypographyTokens.disconnectIcon();
                        UiModifier disconnectModifier = SparseArrayDefaults.attachHost(baseModifier, toolbarHost);
                        // The dependency check is stored in a local before rememberedValue, so it
                        // runs on every pass whether or not the slot is empty. This keeps the
                        // composer's slot reads in a fixed order.
                        boolean stateChanged = composer.changed(state);
                        Object disconnectAction = composer.rememberedValue();
                        if (stateChanged || disconnectAction == empty) {
                            // Rebuilt only when state changed or the slot is empty. Otherwise the
                            // stored SwitchLambda with code 1 is reused across passes.
                            disconnectAction = new SwitchLambda(state, (byte) 1);
                            composer.updateRememberedValue(disconnectAction);
                        }
                        SettingsComposables.toolbarButton(disconnectIcon, "断开连接", null, disconnectModifier,
                                (ClickAction) disconnectAction, composer, 48, 4);

                        VectorIcon viewIcon;
                        // View-only mode takes its icon from ViewCache.controlIcon. Otherwise the
                        // visibility icon is built on first use and kept in the static
                        // Flags.visibilityIcon, so later passes and other instances find it
                        // non-null and skip the path work.
                        if (state.isViewOnly()) {
                            viewIcon = ViewCache.controlIcon();
                        } else {
                            viewIcon = Flags.visibilityIcon;
                            if (viewIcon == null) {
                                // Declares a 24-unit viewport; all coordinates below are in that
                                // space and are appended to path.nodes in call order.
                                IconBuilder builder = new IconBuilder("Outlined.Visibility", 24.0F, 24.0F, 24.0F, 24.0F,
                                        0L, 0, false, 96);
                                int fillType = IconSizes.defaultFillType;
                                ColorBrush fill = new ColorBrush(ArgbColor.BLACK);
                                PathSketch path = new PathSketch((byte) 19);
                                // nodes is the path's own list. The PathPoint entries added
                                // directly to it interleave with the commands issued through the
                                // path methods, in exactly the order the calls run.
                                ArrayList nodes = (ArrayList) path.nodes;
                                path.moveTo(12.0F, 6.0F);
                                path.relCurveTo(3.79F, 0.0F, 7.17F, 2.13F, 8.82F, 5.5F);
                                path.curveTo(19.17F, 14.87F, 15.79F, 17.0F, 12.0F, 17.0F);
                                path.relReflectiveCurveTo(-7.17F, -2.13F, -8.82F, -5.5F);
                                path.curveTo(4.83F, 8.13F, 8.21F, 6.0F, 12.0F, 6.0F);
                                // Inserted straight into the node list between drawing calls, so
                                // moving this line changes where it falls in the command sequence.
                                nodes.add(new PathPoint(0.0F, -2.0F));
                                path.curveTo(7.0F, 4.0F, 2.73F, 7.11F, 1.0F, 11.5F);
                                path.curveTo(2.73F, 15.89F, 7.0F, 19.0F, 12.0F, 19.0F);
                                path.relReflectiveCurveTo(9.27F, -3.11F, 11.0F, -7.5F);
                                path.curveTo(21.27F, 7.11F, 17.0F, 4.0F, 12.0F, 4.0F);
                                path.close();
                                path.moveTo(12.0F, 9.0F);
                                path.relCurveTo(1.38F, 0.0F, 2.5F, 1.12F, 2.5F, 2.5F);
                                path.reflectiveCurveTo(13.38F, 14.0F, 12.0F, 14.0F);
                                path.relReflectiveCurveTo(-2.5F, -1.12F, -2.5F, -2.5F);
                                path.reflectiveCurveTo(10.62F, 9.0F, 12.0F, 9.0F);
                                nodes.add(new PathPoint(0.0F, -2.0F));
                                path.relCurveTo(-2.48F, 0.0F, -4.5F, 2.02F, -4.5F, 4.5F);
                                path.reflectiveCurveTo(9.52F, 16.0F, 12.0F, 16.0F);
                                path.relReflectiveCurveTo(4.5F, -2.02F, 4.5F, -4.5F);
                                path.reflectiveCurveTo(14.48F, 7.0F, 12.0F, 7.0F);
                                path.close();
                                // The collected nodes are added to the builder as one path with
                                // the black fill, and build then yields the cached icon.
                                IconBuilder.addPath(builder, nodes, fill);
                                viewIcon = Flags.visibilityIcon = builder.build();
                            }
                        }
                        // The label and tint follow the same view-only flag as the icon, read
                        // again at each use.
                        String viewLabel = state.isViewOnly() ? "切回控制" : "观察模式（只看不操作）";
                        ArgbColor viewTint;
                        // Each branch opens a group with its own key, even when empty. The theme
                        // read in the view-only branch then occupies a distinct group, and
                        // toggling the mode does not misalign the slots of later buttons.
                        if (state.isViewOnly()) {
                            composer.startReplaceableGroup(1252394461);
                            // Reads the theme through the composer's locals, takes scheme.primary
                            // as a packed long, and wraps it as the tint. The other mode passes a
                            // null tint.
                            long primary = ((ThemeColors) composer.consume(ThemeLocals.localTheme)).scheme.primary;
                            composer.end(false);
                            viewTint = new ArgbColor(primary);
                        } else {
                            composer.startReplaceableGroup(169535431);
                            composer.end(false);
                            viewTint = null;
                        }
                        // Rekeyed on the session: a different MirrorSession instance makes the
                        // action be rebuilt with code 8.
                        boolean sessionChanged = composer.changed(mirrorSession);
                        Object viewAction = composer.rememberedValue();
                        if (sessionChanged || viewAction == empty) {
                            viewAction = new MenuAction(mirrorSession, (byte) 8);
                            composer.updateRememberedValue(viewAction);
                        }
                        // Passes 0 and 8 as flags, unlike the 48 used by most other buttons; these
                        // values go to toolbarButton unchanged.
                        SettingsComposables.toolbarButton(viewIcon, viewLabel, viewTint, null, (ClickAction) viewAction,
                                composer, 0, 8);

                        // Keyboard and shortcut controls appear only outside view-only mode. The
                        // else branch keeps an empty group with its own key, so the two states
                        // stay structurally distinct.
                        if (!state.isViewOnly()) {
                            composer.startReplaceableGroup(169601555);
                            // Filled keyboard icon, cached in the static AppUtils.keyboardIcon
                            // after the first build.
                            VectorIcon keyboardIcon = AppUtils.keyboardIcon;
                            if (keyboardIcon == null) {
                                // Same 24-unit viewport and black fill as the other lazily built
                                // icons. The cache field is assigned right after build, so every
                                // later pass reuses the instance.
                                IconBuilder builder = new IconBuilder("Filled.Keyboard", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                        0, false, 96);
                                int fillType = IconSizes.defaultFillType;
                                ColorBrush fill = new ColorBrush(ArgbColor.BLACK);
                                PathSketch path = new PathSketch((byte) 19);
                                path.moveTo(20.0F, 5.0F);
                                path.lineTo(4.0F, 5.0F);
                                path.relCurveTo(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                                path.lineTo(2.0F, 17.0F);
                                path.relCurveTo(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                                path.relHorizontalTo(16.0F);
                                path.relCurveTo(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                                path.lineTo(22.0F, 7.0F);
                                path.relCurveTo(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                                path.close();
                                path.moveTo(11.0F, 8.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.relHorizontalTo(-2.0F);
                                path.lineTo(11.0F, 8.0F);
                                path.close();
                                path.moveTo(11.0F, 11.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.relHorizontalTo(-2.0F);
                                path.relVerticalTo(-2.0F);
                                path.close();
                                path.moveTo(8.0F, 8.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.lineTo(8.0F, 10.0F);
                                path.lineTo(8.0F, 8.0F);
                                path.close();
                                path.moveTo(8.0F, 11.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.lineTo(8.0F, 13.0F);
                                path.relVerticalTo(-2.0F);
                                path.close();
                                path.moveTo(7.0F, 13.0F);
                                path.lineTo(5.0F, 13.0F);
                                path.relVerticalTo(-2.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                path.moveTo(7.0F, 10.0F);
                                path.lineTo(5.0F, 10.0F);
                                path.lineTo(5.0F, 8.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                path.moveTo(16.0F, 17.0F);
                                path.lineTo(8.0F, 17.0F);
                                path.relVerticalTo(-2.0F);
                                path.relHorizontalTo(8.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                path.moveTo(16.0F, 13.0F);
                                path.relHorizontalTo(-2.0F);
                                path.relVerticalTo(-2.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                path.moveTo(16.0F, 10.0F);
                                path.relHorizontalTo(-2.0F);
                                path.lineTo(14.0F, 8.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                path.moveTo(19.0F, 13.0F);
                                path.relHorizontalTo(-2.0F);
                                path.relVerticalTo(-2.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                path.moveTo(19.0F, 10.0F);
                                path.relHorizontalTo(-2.0F);
                                path.lineTo(17.0F, 8.0F);
                                path.relHorizontalTo(2.0F);
                                path.relVerticalTo(2.0F);
                                path.close();
                                IconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                                keyboardIcon = builder.build();
                                AppUtils.keyboardIcon = keyboardIcon;
                            }
                            // Keyboard action with code 9, rebuilt when the session changes or the
                            // slot is empty.
                            boolean keyboardChanged = composer.changed(mirrorSession);
                            Object keyboardAction = composer.rememberedValue();
                            if (keyboardChanged || keyboardAction == empty) {
                                keyboardAction = new MenuAction(mirrorSession, (byte) 9);
                                composer.updateRememberedValue(keyboardAction);
                            }
                            SettingsComposables.toolbarButton(keyboardIcon, "键盘", null, null,
                                    (ClickAction) keyboardAction, composer, 48, 12);
                            // A top-start box hosts both the shortcut button and its menu, so the
                            // menu is emitted as a child of the same node as the button.
                            BoxPolicy boxPolicy = BoxHelper.boxPolicy(topStart, false);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier materialized = SparseArrayDefaults.materialize(composer, baseModifier);
                            Checks.companion.getClass();
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ViewUtils.set(setMeasurePolicy, composer, boxPolicy);
                            ViewUtils.set(setLocals, composer, locals);
                            KeyHashHelper.setKeyHash(keyHash, composer, setKeyHash, composer);
                            ViewUtils.set(setModifier, composer, materialized);
                            // Command-key icon, cached in the static KeyIcons.commandKeyIcon.
                            VectorIcon commandKeyIcon = KeyIcons.commandKeyIcon;
                            if (commandKeyIcon == null) {
                                IconBuilder builder = new IconBuilder("Filled.KeyboardCommandKey", 24.0F, 24.0F, 24.0F,
                                        24.0F, 0L, 0, false, 96);
                                int fillType = IconSizes.defaultFillType;
                                ColorBrush fill = new ColorBrush(ArgbColor.BLACK);
                                PathSketch path = new PathSketch((byte) 19);
                                path.moveTo(17.5F, 3.0F);
                                path.curveTo(15.57F, 3.0F, 14.0F, 4.57F, 14.0F, 6.5F);
                                path.verticalTo(8.0F);
                                path.relHorizontalTo(-4.0F);
                                path.verticalTo(6.5F);
                                path.curveTo(10.0F, 4.57F, 8.43F, 3.0F, 6.5F, 3.0F);
                                path.reflectiveCurveTo(3.0F, 4.57F, 3.0F, 6.5F);
                                path.reflectiveCurveTo(4.57F, 10.0F, 6.5F, 10.0F);
                                path.horizontalTo(8.0F);
                                path.relVerticalTo(4.0F);
                                path.horizontalTo(6.5F);
                                path.curveTo(4.57F, 14.0F, 3.0F, 15.57F, 3.0F, 17.5F);
                                path.reflectiveCurveTo(4.57F, 21.0F, 6.5F, 21.0F);
                                path.relReflectiveCurveTo(3.5F, -1.57F, 3.5F, -3.5F);
                                path.verticalTo(16.0F);
                                path.relHorizontalTo(4.0F);
                                path.relVerticalTo(1.5F);
                                path.relCurveTo(0.0F, 1.93F, 1.57F, 3.5F, 3.5F, 3.5F);
                                path.relReflectiveCurveTo(3.5F, -1.57F, 3.5F, -3.5F);
                                path.reflectiveCurveTo(19.43F, 14.0F, 17.5F, 14.0F);
                                path.horizontalTo(16.0F);
                                path.relVerticalTo(-4.0F);
                                path.relHorizontalTo(1.5F);
                                path.relCurveTo(1.93F, 0.0F, 3.5F, -1.57F, 3.5F, -3.5F);
                                path.reflectiveCurveTo(19.43F, 3.0F, 17.5F, 3.0F);
                                path.lineTo(17.5F, 3.0F);
                                path.close();
                                path.moveTo(16.0F, 8.0F);
                                path.verticalTo(6.5F);
                                path.curveTo(16.0F, 5.67F, 16.67F, 5.0F, 17.5F, 5.0F);
                                path.reflectiveCurveTo(19.0F, 5.67F, 19.0F, 6.5F);
                                path.reflectiveCurveTo(18.33F, 8.0F, 17.5F, 8.0F);
                                path.horizontalTo(16.0F);
                                path.lineTo(16.0F, 8.0F);
                                path.close();
                                path.moveTo(6.5F, 8.0F);
                                path.curveTo(5.67F, 8.0F, 5.0F, 7.33F, 5.0F, 6.5F);
                                path.reflectiveCurveTo(5.67F, 5.0F, 6.5F, 5.0F);
                                path.reflectiveCurveTo(8.0F, 5.67F, 8.0F, 6.5F);
                                path.verticalTo(8.0F);
                                path.horizontalTo(6.5F);
                                path.lineTo(6.5F, 8.0F);
                                path.close();
                                path.moveTo(10.0F, 14.0F);
                                path.relVerticalTo(-4.0F);
                                path.relHorizontalTo(4.0F);
                                path.relVerticalTo(4.0F);
                                path.horizontalTo(10.0F);
                                path.lineTo(10.0F, 14.0F);
                                path.close();
                                path.moveTo(17.5F, 19.0F);
                                path.relCurveTo(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                                path.verticalTo(16.0F);
                                path.relHorizontalTo(1.5F);
                                path.relCurveTo(0.83F, 0.0F, 1.5F, 0.67F, 1.5F, 1.5F);
                                path.reflectiveCurveTo(18.33F, 19.0F, 17.5F, 19.0F);
                                path.lineTo(17.5F, 19.0F);
                                path.close();
                                path.moveTo(6.5F, 19.0F);
                                path.curveTo(5.67F, 19.0F, 5.0F, 18.33F, 5.0F, 17.5F);
                                path.reflectiveCurveTo(5.67F, 16.0F, 6.5F, 16.0F);
                                path.horizontalTo(8.0F);
                                path.relVerticalTo(1.5F);
                                path.curveTo(8.0F, 18.33F, 7.33F, 19.0F, 6.5F, 19.0F);
                                path.lineTo(6.5F, 19.0F);
                                path.close();
                                // The whole command-key outline goes in as a single path, so its
                                // closed subpaths share the one fill.
                                IconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                                commandKeyIcon = builder.build();
                                KeyIcons.commandKeyIcon = commandKeyIcon;
                            }
                            // No dependency check here. The action is created only while the slot
                            // is empty, so it stays bound to the toggleState of the first
                            // composition that filled it.
                            Object shortcutToggle = composer.rememberedValue();
                            if (shortcutToggle == empty) {
                                shortcutToggle = new ToggleAction(toggleState, (byte) 20);
                                composer.updateRememberedValue(shortcutToggle);
                            }
                            SettingsComposables.toolbarButton(commandKeyIcon, "快捷键", null, null,
                                    (ClickAction) shortcutToggle, composer, 24624, 12);
                            // Unboxes the current state value, so it must hold a non-null Boolean
                            // or the cast and unboxing throw.
                            boolean shortcutsOpen = (Boolean) toggleState.getValue();
                            Object shortcutDismiss = composer.rememberedValue();
                            if (shortcutDismiss == empty) {
                                // A separate action with code 21 over the same state, remembered
                                // in the next slot after the code 20 action. Both are created once
                                // and reused.
                                shortcutDismiss = new ToggleAction(toggleState, (byte) 21);
                                composer.updateRememberedValue(shortcutDismiss);
                            }
                            ClickAction dismissShortcuts = (ClickAction) shortcutDismiss;
                            // The shortcut list comes from the settings store's current value and
                            // is cast to List unchecked.
                            List shortcuts = (List) store.shortcuts.getValue();
                            List defaultItems = MirrorSession.DEFAULT_ITEMS;
                            // The menu receives the open flag, the dismiss action, the session and
                            // the shortcut list, with 560 passed through as flags.
                            SettingsComposables.shortcutMenu(shortcutsOpen, dismissShortcuts, mirrorSession, shortcuts,
                                    composer, 560);
                            // Closes the box node, then the group 169601555 opened for the
                            // non-view-only branch.
                            composer.end(true);
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(169902348);
                            composer.end(false);
                        }

                        // The display button and menu appear only while state.displays holds a
                        // non-empty list. An empty list yields the empty group keyed 170210860
                        // instead.
                        if (!((List) state.displays.getValue()).isEmpty()) {
                            composer.startReplaceableGroup(169953312);
                            // Boolean state starting at false, created once and never rekeyed. It
                            // belongs to this toolbar group, while the shortcut menu uses the
                            // shared toggleState passed in from outside.
                            Object storedState = composer.rememberedValue();
                            if (storedState == empty) {
                                storedState = StateFactory.newState(Boolean.FALSE);
                                composer.updateRememberedValue(storedState);
                            }
                            ConfigValue displayMenuState = (ConfigValue) storedState;
                            BoxPolicy boxPolicy = BoxHelper.boxPolicy(topStart, false);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier materialized = SparseArrayDefaults.materialize(composer, baseModifier);
                            Checks.companion.getClass();
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ViewUtils.set(setMeasurePolicy, composer, boxPolicy);
                            ViewUtils.set(setLocals, composer, locals);
                            KeyHashHelper.setKeyHash(keyHash, composer, setKeyHash, composer);
                            ViewUtils.set(setModifier, composer, materialized);
                            // The display icon comes from PointerUtils.displayIcon on every pass
                            // instead of a static cache in this class.
                            VectorIcon displayIcon = PointerUtils.displayIcon();
                            Object displayToggle = composer.rememberedValue();
                            if (displayToggle == empty) {
                                // Toggle and dismiss actions with codes 22 and 23 over the local
                                // menu state. Each is remembered once in consecutive slots.
                                displayToggle = new ToggleAction(displayMenuState, (byte) 22);
                                composer.updateRememberedValue(displayToggle);
                            }
                            SettingsComposables.toolbarButton(displayIcon, "显示器", null, null,
                                    (ClickAction) displayToggle, composer, 24624, 12);
                            // Read each pass so the menu reflects the latest flip from either
                            // action.
                            boolean displayMenuOpen = (Boolean) displayMenuState.getValue();
                            Object displayDismiss = composer.rememberedValue();
                            if (displayDismiss == empty) {
                                displayDismiss = new ToggleAction(displayMenuState, (byte) 23);
                                composer.updateRememberedValue(displayDismiss);
                            }
                            ClickAction dismissDisplays = (ClickAction) displayDismiss;
                            List defaultItems = MirrorSession.DEFAULT_ITEMS;
                            // Unlike the shortcut menu, this one receives no list argument; it
                            // gets the open flag, the dismiss action and the session.
                            SettingsComposables.displayMenu(displayMenuOpen, dismissDisplays, mirrorSession, composer,
                                    560);
                            composer.end(true);
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(170210860);
                            composer.end(false);
                        }

                        // The mode button appears only outside view-only mode. A nested pair of
                        // groups distinguishes remote control from touch, and the outer group
                        // 170261421 closes after whichever inner group ran.
                        if (!state.isViewOnly()) {
                            composer.startReplaceableGroup(170261421);
                            if (mirrorSession.remoteControlEnabled) {
                                composer.startReplaceableGroup(170284268);
                                // Ordinal 0 selects ComposeHelper.trackpadIcon and 1 selects
                                // Invalidator.mouseIcon. Ordinal 2 builds the gamepad icon once
                                // and caches it in MenuTabSection.gamepadIcon. Any other ordinal
                                // calls Errors.noWhenBranchMatched and returns null from
                                // renderToolbar.
                                int ordinal = ((ControllerKind) state.controllerKind.getValue()).ordinal();
                                VectorIcon controllerIcon;
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            Errors.noWhenBranchMatched();
                                            return null;
                                        }
                                        controllerIcon = MenuTabSection.gamepadIcon;
                                        if (controllerIcon == null) {
                                            // Four straight-edged subpaths in the 24-unit space,
                                            // each closed before the next moveTo.
                                            IconBuilder builder = new IconBuilder("Filled.Gamepad", 24.0F, 24.0F,
                                                    24.0F, 24.0F, 0L, 0, false, 96);
                                            int fillType = IconSizes.defaultFillType;
                                            ColorBrush fill = new ColorBrush(ArgbColor.BLACK);
                                            PathSketch path = new PathSketch((byte) 19);
                                            path.moveTo(15.0F, 7.5F);
                                            path.verticalTo(2.0F);
                                            path.horizontalTo(9.0F);
                                            path.relVerticalTo(5.5F);
                                            path.relLineTo(3.0F, 3.0F);
                                            path.relLineTo(3.0F, -3.0F);
                                            path.close();
                                            path.moveTo(7.5F, 9.0F);
                                            path.horizontalTo(2.0F);
                                            path.relVerticalTo(6.0F);
                                            path.relHorizontalTo(5.5F);
                                            path.relLineTo(3.0F, -3.0F);
                                            path.relLineTo(-3.0F, -3.0F);
                                            path.close();
                                            path.moveTo(9.0F, 16.5F);
                                            path.verticalTo(22.0F);
                                            path.relHorizontalTo(6.0F);
                                            path.relVerticalTo(-5.5F);
                                            path.relLineTo(-3.0F, -3.0F);
                                            path.relLineTo(-3.0F, 3.0F);
                                            path.close();
                                            path.moveTo(16.5F, 9.0F);
                                            path.relLineTo(-3.0F, 3.0F);
                                            path.relLineTo(3.0F, 3.0F);
                                            path.horizontalTo(22.0F);
                                            path.verticalTo(9.0F);
                                            path.relHorizontalTo(-5.5F);
                                            path.close();
                                            IconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                                            controllerIcon = builder.build();
                                            MenuTabSection.gamepadIcon = controllerIcon;
                                        }
                                    } else {
                                        controllerIcon = Invalidator.mouseIcon();
                                    }
                                } else {
                                    controllerIcon = ComposeHelper.trackpadIcon();
                                }
                                // The controller action uses code 10 and is rebuilt when the
                                // session changes.
                                boolean controllerChanged = composer.changed(mirrorSession);
                                Object controllerAction = composer.rememberedValue();
                                if (controllerChanged || controllerAction == empty) {
                                    controllerAction = new MenuAction(mirrorSession, (byte) 10);
                                    composer.updateRememberedValue(controllerAction);
                                }
                                SettingsComposables.toolbarButton(controllerIcon, "遥控器方向键", null, null,
                                        (ClickAction) controllerAction, composer, 48, 12);
                                composer.end(false);
                            } else {
                                composer.startReplaceableGroup(170726111);
                                // Compares store.touchMode by identity with TRACKPAD. That value
                                // gives the trackpad icon; every other value gives
                                // Invalidator.touchIcon. The action below uses code 11.
                                VectorIcon touchIcon = (TouchMode) store.touchMode.getValue() == TouchMode.TRACKPAD
                                        ? ComposeHelper.trackpadIcon()
                                        : Invalidator.touchIcon();
                                boolean touchChanged = composer.changed(mirrorSession);
                                Object touchAction = composer.rememberedValue();
                                if (touchChanged || touchAction == empty) {
                                    touchAction = new MenuAction(mirrorSession, (byte) 11);
                                    composer.updateRememberedValue(touchAction);
                                }
                                SettingsComposables.toolbarButton(touchIcon, "触控模式", null, null,
                                        (ClickAction) touchAction, composer, 48, 12);
                                composer.end(false);
                            }
                            // Closes the outer mode group after the inner remote-control or touch
                            // group has closed.
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(170906252);
                            composer.end(false);
                        }

                        // The fit-screen button is always shown regardless of mode. Its icon is
                        // cached in the static MenuTabSection.fitScreenIcon.
                        VectorIcon fitScreenIcon = MenuTabSection.fitScreenIcon;
                        if (fitScreenIcon == null) {
                            IconBuilder builder = new IconBuilder("Filled.FitScreen", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                    0, false, 96);
                            int fillType = IconSizes.defaultFillType;
                            ColorBrush fill = new ColorBrush(ArgbColor.BLACK);
                            PathSketch path = new PathSketch((byte) 19);
                            path.moveTo(17.0F, 4.0F);
                            path.relHorizontalTo(3.0F);
                            path.relCurveTo(1.1F, 0.0F, 2.0F, 0.9F, 2.0F, 2.0F);
                            path.relVerticalTo(2.0F);
                            path.relHorizontalTo(-2.0F);
                            path.lineTo(20.0F, 6.0F);
                            path.relHorizontalTo(-3.0F);
                            path.lineTo(17.0F, 4.0F);
                            path.close();
                            path.moveTo(4.0F, 8.0F);
                            path.lineTo(4.0F, 6.0F);
                            path.relHorizontalTo(3.0F);
                            path.lineTo(7.0F, 4.0F);
                            path.lineTo(4.0F, 4.0F);
                            path.relCurveTo(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.relVerticalTo(2.0F);
                            path.relHorizontalTo(2.0F);
                            path.close();
                            path.moveTo(20.0F, 16.0F);
                            path.relVerticalTo(2.0F);
                            path.relHorizontalTo(-3.0F);
                            path.relVerticalTo(2.0F);
                            path.relHorizontalTo(3.0F);
                            path.relCurveTo(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.relVerticalTo(-2.0F);
                            path.relHorizontalTo(-2.0F);
                            path.close();
                            path.moveTo(7.0F, 18.0F);
                            path.lineTo(4.0F, 18.0F);
                            path.relVerticalTo(-2.0F);
                            path.lineTo(2.0F, 16.0F);
                            path.relVerticalTo(2.0F);
                            path.relCurveTo(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.relHorizontalTo(3.0F);
                            path.relVerticalTo(-2.0F);
                            path.close();
                            path.moveTo(18.0F, 8.0F);
                            path.lineTo(6.0F, 8.0F);
                            path.relVerticalTo(8.0F);
                            path.relHorizontalTo(12.0F);
                            path.lineTo(18.0F, 8.0F);
                            path.close();
                            IconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                            fitScreenIcon = builder.build();
                            MenuTabSection.fitScreenIcon = fitScreenIcon;
                        }
                        // Fit action with code 12, rebuilt when the session changes.
                        boolean fitChanged = composer.changed(mirrorSession);
                        Object fitAction = composer.rememberedValue();
                        if (fitChanged || fitAction == empty) {
                            fitAction = new MenuAction(mirrorSession, (byte) 12);
                            composer.updateRememberedValue(fitAction);
                        }
                        SettingsComposables.toolbarButton(fitScreenIcon, "适应屏幕", null, null, (ClickAction) fitAction,
                                composer, 48, 12);
                        // The more button is always shown. Its icon is built from three identical
                        // round subpaths and cached in KeyIcons.moreIcon.
                        VectorIcon moreIcon = KeyIcons.moreIcon;
                        if (moreIcon == null) {
                            IconBuilder builder = new IconBuilder("Filled.MoreHoriz", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                    false, 96);
                            int fillType = IconSizes.defaultFillType;
                            ColorBrush fill = new ColorBrush(ArgbColor.BLACK);
                            PathSketch path = new PathSketch((byte) 19);
                            path.moveTo(6.0F, 10.0F);
                            path.relCurveTo(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.relReflectiveCurveTo(0.9F, 2.0F, 2.0F, 2.0F);
                            path.relReflectiveCurveTo(2.0F, -0.9F, 2.0F, -2.0F);
                            path.relReflectiveCurveTo(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            path.moveTo(18.0F, 10.0F);
                            path.relCurveTo(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.relReflectiveCurveTo(0.9F, 2.0F, 2.0F, 2.0F);
                            path.relReflectiveCurveTo(2.0F, -0.9F, 2.0F, -2.0F);
                            path.relReflectiveCurveTo(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            path.moveTo(12.0F, 10.0F);
                            path.relCurveTo(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.relReflectiveCurveTo(0.9F, 2.0F, 2.0F, 2.0F);
                            path.relReflectiveCurveTo(2.0F, -0.9F, 2.0F, -2.0F);
                            path.relReflectiveCurveTo(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            IconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                            moreIcon = builder.build();
                            KeyIcons.moreIcon = moreIcon;
                        }
                        // Keyed on state like the first button, with code 2, so a new UiState
                        // instance rebuilds the action.
                        boolean moreChanged = composer.changed(state);
                        Object moreAction = composer.rememberedValue();
                        if (moreChanged || moreAction == empty) {
                            moreAction = new SwitchLambda(state, (byte) 2);
                            composer.updateRememberedValue(moreAction);
                        }
                        SettingsComposables.toolbarButton(moreIcon, "更多", null, null, (ClickAction) moreAction,
                                composer, 48, 12);
                        // Edge ordinal 0 selects EdgeIcons.collapseTopIcon, 1 selects
                        // ComposeHelper.collapseStartIcon, and 2 selects
                        // MenuTabSection.collapseEndIcon. Any other ordinal calls
                        // Errors.noWhenBranchMatched and returns null.
                        int edgeOrdinal = toolbarEdge.ordinal();
                        VectorIcon collapseIcon;
                        if (edgeOrdinal != 0) {
                            if (edgeOrdinal != 1) {
                                if (edgeOrdinal != 2) {
                                    Errors.noWhenBranchMatched();
                                    return null;
                                }
                                collapseIcon = MenuTabSection.collapseEndIcon();
                            } else {
                                collapseIcon = ComposeHelper.collapseStartIcon();
                            }
                        } else {
                            collapseIcon = EdgeIcons.collapseTopIcon();
                        }
                        // Last button, always shown, with a SwitchLambda of code 3 rebuilt when
                        // state changes.
                        boolean collapseChanged = composer.changed(state);
                        Object collapseAction = composer.rememberedValue();
                        if (collapseChanged || collapseAction == empty) {
                            collapseAction = new SwitchLambda(state, (byte) 3);
                            composer.updateRememberedValue(collapseAction);
                        }
                        SettingsComposables.toolbarButton(collapseIcon, "收起工具栏", null, null,
                                (ClickAction) collapseAction, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return result;
                }
            default:
                {
                    // In kind 2 the fields carry the values stored by the kind 2 constructor. edge
                    // holds the target, host the source, uiState the index, session the content
                    // and settings the scope.
                    SettingsTarget target = (SettingsTarget) edge;
                    SettingsTarget source = (SettingsTarget) host;
                    IntValueState index = (IntValueState) uiState;
                    ComposableBlock content = (ComposableBlock) session;
                    ContentScope scope = (ContentScope) settings;
                    UiComposer composer = (UiComposer) arg;
                    int changed = (Integer) changedArg;
                    // Same two-bit skip test as the other kinds, applied to the caller's
                    // changedArg.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Outer layout callback with code 14 over toggleState. It is remembered
                        // once with no dependency check.
                        Object outerCallback = composer.rememberedValue();
                        if (outerCallback == empty) {
                            outerCallback = new ToolbarAction(toggleState, (byte) 14);
                            composer.updateRememberedValue(outerCallback);
                        }
                        UiModifier outerModifier = ModifierCallbacks.withCallback(baseModifier,
                                (LayoutCallback) outerCallback);
                        BoxAlign topStart = StyleTokens.topStart;
                        // Both boxes in this body use the top-start policy, with false as the
                        // second argument.
                        BoxPolicy outerPolicy = BoxHelper.boxPolicy(topStart, false);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = SparseArrayDefaults.materialize(composer, outerModifier);
                        Checks.companion.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = StyleTokens.setMeasurePolicy;
                        ViewUtils.set(setMeasurePolicy, composer, outerPolicy);
                        NodeSetter setLocals = StyleTokens.setLocals;
                        ViewUtils.set(setLocals, composer, locals);
                        // Here the key hash is boxed and set through the generic setter, followed
                        // by ViewUtils.afterKeyHash. The other node emissions, including the inner
                        // box below, go through KeyHashHelper instead.
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = StyleTokens.setKeyHash;
                        ViewUtils.set(setKeyHash, composer, boxedKeyHash);
                        ViewUtils.afterKeyHash(composer);
                        NodeSetter setModifier = StyleTokens.setModifier;
                        ViewUtils.set(setModifier, composer, materialized);
                        // The index value becomes the data key of a movable group. When the index
                        // changes, the composer can move the content's slots with it instead of
                        // treating the content as new. Number.intValue truncates any non-int
                        // value.
                        Integer currentIndex = ((Number) index.getValue()).intValue();
                        composer.startMovableGroup(-1350495383, 0, currentIndex, null);
                        // The non-short-circuit | makes both changedInstance calls run on every
                        // pass. Even when target already reports a change, source is still
                        // checked, which keeps the composer's reads in order.
                        boolean targetsChanged = composer.changedInstance(target) | composer.changedInstance(source);
                        Object innerCallback = composer.rememberedValue();
                        if (targetsChanged || innerCallback == empty) {
                            // Inner placement callback with code 17, rebuilt when either
                            // SettingsTarget instance changes.
                            innerCallback = new ToolbarAction2(target, source, (byte) 17);
                            composer.updateRememberedValue(innerCallback);
                        }
                        UiModifier innerModifier = LambdaFactory.withPlacement(baseModifier,
                                (LayoutCallback) innerCallback);
                        BoxPolicy innerPolicy = BoxHelper.boxPolicy(topStart, false);
                        int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap innerLocals = composer.currentLocals();
                        UiModifier innerMaterialized = SparseArrayDefaults.materialize(composer, innerModifier);
                        // The inner box is emitted as a child of the outer box node, inside the
                        // movable group.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ViewUtils.set(setMeasurePolicy, composer, innerPolicy);
                        ViewUtils.set(setLocals, composer, innerLocals);
                        KeyHashHelper.setKeyHash(innerKeyHash, composer, setKeyHash, composer);
                        ViewUtils.set(setModifier, composer, innerMaterialized);
                        // The content runs in the stored scope with the fixed flag value 6, as the
                        // only child of the inner box.
                        content.invokeInScope(scope, composer, 6);
                        // Closes in reverse order of opening: the inner node, then the movable
                        // group, then the outer node. Any other order leaves the composer's group
                        // stack mismatched.
                        composer.end(true);
                        composer.end(false);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return result;
                }
        }
    }

    /**
     * Kind 2 constructor. It stores its arguments in the Object fields named for kinds 0 and 1,
     * and the default branch of renderToolbar reads them back with matching casts.
     */
    public ToolbarContent(ConfigValue toggleState, SettingsTarget target, SettingsTarget source, IntValueState index,
            ComposableBlock content, ContentScope scope) {
        kind = 2;
        this.toggleState = toggleState;
        this.edge = target;
        this.host = source;
        this.uiState = index;
        this.session = content;
        this.settings = scope;
    }

    /**
     * Kind 0 constructor. It stores the same types as the kind 1 constructor with Edge moved
     * first, and parameter order alone decides which overload, and so which kind, a call builds.
     */
    public ToolbarContent(Edge edge, ToolbarHost host, UiState uiState, MirrorSession session, SettingsStore settings,
            ConfigValue toggleState) {
        kind = 0;
        this.edge = edge;
        this.host = host;
        this.uiState = uiState;
        this.session = session;
        this.settings = settings;
        this.toggleState = toggleState;
    }
}
