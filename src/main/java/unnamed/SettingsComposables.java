/*
 * Composable UI functions for a session screen: drawMainContent stacks a screen area, a toast, a
 * dialog, an overlay and a toolbar column in one box, then adds the sheets and dialogs whose
 * UiState flags are set, and most other methods draw pieces that it or its lambdas use. Most
 * composables follow one protocol with the Composer: open a restart group under a fixed key,
 * combine the caller's change bits with their own changed checks into a dirty mask, run or skip
 * the body, then close the group and give any returned scope a lambda that calls the method again
 * with the same arguments. Values kept across passes are read with rememberedValue and rebuilt
 * only when an input changed or the slot still holds the empty marker. formatSize, nearestEdge and
 * handleOffset are plain helpers; the last two pass positions as two floats packed into one long,
 * x in the high half and y in the low half.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SettingsComposables {
    /**
     * Filled once in the static block with ten label and key-combination pairs, in the order they
     * are assigned there; nothing in this class reassigns or modifies it afterwards.
     */
    public static final List shortcuts;

    // Preset shortcuts: label paired with a key combination (modifier flags, key code).
    static {
        // The array size of 10 must match the ten assignments below; a slot that was never filled
        // would leave a null Pair in the list.
        Pair[] entries = new Pair[10];
        // The first KeyCombo argument is the modifier-flag value and the second is the key code;
        // several entries share flag value 8 and differ only in their key code.
        KeyCombo cut = new KeyCombo(8, 120);
        entries[0] = new Pair("\u526a\u5207", cut);
        KeyCombo redo = new KeyCombo(12, 122);
        entries[1] = new Pair("\u91cd\u505a", redo);
        KeyCombo find = new KeyCombo(8, 102);
        entries[2] = new Pair("\u67e5\u627e", find);
        KeyCombo save = new KeyCombo(8, 115);
        entries[3] = new Pair("\u4fdd\u5b58", save);
        // Key codes from this entry on are larger than 255, so KeyCombo must carry codes beyond a
        // single byte next to the small ones above.
        KeyCombo appWindows = new KeyCombo(1, 65364);
        entries[4] = new Pair("\u5e94\u7528\u7a97\u53e3", appWindows);
        // A flag value of 0 sets no modifier bits, so this combination is the key code alone.
        KeyCombo showDesktop = new KeyCombo(0, 65480);
        entries[5] = new Pair("\u663e\u793a\u684c\u9762", showDesktop);
        KeyCombo screenshot = new KeyCombo(12, 53);
        entries[6] = new Pair("\u622a\u56fe\u5de5\u5177", screenshot);
        KeyCombo switchInput = new KeyCombo(1, 32);
        entries[7] = new Pair("\u5207\u6362\u8f93\u5165\u6cd5", switchInput);
        KeyCombo forceQuit = new KeyCombo(10, 65307);
        entries[8] = new Pair("\u5f3a\u5236\u9000\u51fa", forceQuit);
        KeyCombo lockScreen = new KeyCombo(9, 113);
        entries[9] = new Pair("\u9501\u5b9a\u5c4f\u5e55", lockScreen);
        // Consumers that iterate shortcuts see the entries in exactly this assignment order.
        shortcuts = ListCursor.listOf(entries);
    }

    /**
     * Shows a determinate progress bar when the task reports a progress value and an indeterminate
     * bar when it does not.
     */
    public static final void drawProgressIcon(FileCopyTask2 fileCopyTask2, Composer composer, int i) {
        // The integer key identifies this group in the composition; each composable here uses its
        // own key so that stored slots line up between passes.
        composer.startRestartGroup(-862343275);
        // The int i carries the caller's change bits. The value 1 forces execution, and the bits 2
        // and 4 describe the task, where 2 means unchanged and 4 means changed. For example, the
        // same task instance with i = 0 gives a mask of 2, so (2 & 3) == 2 and the body is
        // skipped.
        int dirty = (composer.changedInstance(fileCopyTask2) ? 4 : 2) | i;
        // shouldExecute receives the force bit and whether anything changed; a mask of 2 makes the
        // second argument false, so the body runs only when forced.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Float progress = fileCopyTask2.progress();
            DefaultModifier modifier = DefaultModifier.INSTANCE;
            // A null progress means the task has no known fraction, so the else branch draws the
            // indeterminate indicator instead.
            if (progress != null) {
                // Each branch opens a replace group with its own key, so switching between the
                // determinate and indeterminate forms drops the other branch's remembered slots
                // rather than misreading them.
                composer.startReplaceGroup(216803874);
                boolean progressChanged = composer.changed(progress);
                Object cached = composer.rememberedValue();
                // rememberedValue returns the empty marker for a slot never written; together with
                // the changed check, this builds the progress lambda on the first pass and again
                // only when progress differs.
                if (progressChanged || cached == ShapeDefaults.defaultInstance) {
                    cached = new ProgressLambda(progress, (byte) 12);
                    composer.updateRememberedValue(cached);
                }
                // The remembered lambda supplies the progress value to the indicator, which fills
                // the full width.
                ProgressIndicators.progressIndicator((FrameListener) cached, SizeModifiers.fillMaxWidth(modifier, 1.0F), 0L, 0L, 0, 0.0F, null, composer, 48);
                composer.end(false);
            } else {
                composer.startReplaceGroup(216806629);
                ProgressIndicators.indeterminateProgressIndicator(SizeModifiers.fillMaxWidth(modifier, 1.0F), 0L, 0L, 0, 0.0F, composer, 6);
                composer.end(false);
            }
        } else {
            // Nothing changed and nothing was forced, so the composer keeps this group's previous
            // output as it is.
            composer.skipToGroupEnd();
        }
        // A non-null scope means this group can be recomposed on its own; the stored block calls
        // drawProgressIcon again with the same task and the original i.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TaskLambda(fileCopyTask2, i);
        }
    }

    /**
     * Renders one copy task as a list row built from three task lambdas, with a trailing slot
     * bound to frameListener only while the task is active. The task bits are 2 or 4 and the
     * listener bits are 16 or 32; masking with 0x13 gives 18 only when both are unchanged and
     * nothing is forced, and then the body is skipped.
     */
    public static final void drawTaskActions(FileCopyTask2 fileCopyTask2, FrameListener frameListener, Composer composer, int i) {
        composer.startRestartGroup(375623846);
        int dirty = (composer.changedInstance(fileCopyTask2) ? 4 : 2) | i | (composer.changedInstance(frameListener) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The row colors are built from a transparent container color.
            ListColors colors = MacConnectionUi.getTextStyle(Defaults3.TRANSPARENT, composer);
            ComposeContent trailing;
            // Both branches open a replace group, even the one that emits nothing, so the group
            // structure stays aligned when the task stops being active.
            if (fileCopyTask2.isActive()) {
                composer.startReplaceGroup(197299839);
                trailing = BinaryUtil.composableLambda(2087717775, new CallbackLambda(frameListener, (byte) 1), composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1821389559);
                composer.end(false);
                // Inactive tasks pass null as the trailing content to listItem.
                trailing = null;
            }
            // The same task feeds three content lambdas, told apart only by the byte tags 0, 1 and
            // 2; they go to the first, fourth and fifth slots of listItem, followed by the
            // trailing content and the colors.
            ListRows.listItem(BinaryUtil.composableLambda(513370632, new TaskLambda(fileCopyTask2, (byte) 0), composer), null, null,
                    BinaryUtil.composableLambda(-1697655643, new TaskLambda(fileCopyTask2, (byte) 1), composer),
                    BinaryUtil.composableLambda(-1003008636, new TaskLambda(fileCopyTask2, (byte) 2), composer), trailing, colors,
                    composer, 27654, 390);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures both arguments and the original i rather than the
            // computed mask, so a restart works out the changes again from the caller's bits.
            scope.block = new RestartLambda((byte) 29, i, fileCopyTask2, frameListener);
        }
    }

    /**
     * Formats a byte count with 1024-based units, checking the largest unit first so each value
     * lands in the biggest unit it reaches. For example, 1536 gives "2 KB" because KB prints no
     * decimals and 1.5 rounds half up, 1572864 gives "1.5 MB", and 3221225472 gives "3.0 GB".
     * 1023, zero and any negative count fall through to the plain byte form.
     */
    public static final String formatSize(long j) {
        if (j >= 1073741824L) {
            // String.format uses the default locale, so the decimal separator may be a comma;
            // Arrays.copyOf only rebuilds the one-element varargs array.
            return String.format("%.1f GB", Arrays.copyOf(new Object[]{Double.valueOf(j / 1.073741824E09)}, 1));
        }
        if (j >= 1048576L) {
            return String.format("%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf(j / 1.048576E06)}, 1));
        }
        if (j >= 1024L) {
            // KB values print with no fractional digit, unlike the MB and GB values above, so 1100
            // bytes shows as "1 KB".
            return String.format("%.0f KB", Arrays.copyOf(new Object[]{Double.valueOf(j / 1024.0)}, 1));
        }
        return j + " B";
    }

    /**
     * Draws a clickable settings row with a text label and an icon, wired to frameListener through
     * a selectable modifier that is never marked selected. The icon bits sit in 2 or 4, the label
     * bits in 16 or 32, and the listener bits in 128 or 256.
     */
    public static final void drawSettingsItem(ImageVector el, String str, FrameListener frameListener, Composer composer, int i) {
        composer.startRestartGroup(470292133);
        int iconDirty = i | (composer.changed(el) ? 4 : 2);
        // When (i & 0x30) is non-zero, the caller already knows the label's state, so those bits
        // are kept as given and changed(str) is not called.
        int dirty = ((i & 0x30) == 0 ? iconDirty | (composer.changed(str) ? 32 : 16) : iconDirty)
                | (composer.changedInstance(frameListener) ? 256 : 128);
        // 0x93 picks the force bit and the three argument slots; 146 is 2 + 16 + 128, meaning
        // every argument is unchanged, and that value skips the body.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            UiRole role = new UiRole(0);
            // The selected flag is false, so the row acts as a plain clickable item that invokes
            // frameListener.
            Modifier modifier = Cache.selectable(DefaultModifier.INSTANCE, false, role, frameListener);
            // The container color comes from the current theme style, read through the style
            // composition local.
            ListColors colors = MacConnectionUi.getTextStyle(((Style) composer.consume(ThemeLocals.LOCAL_STYLE)).colors.itemContainer, composer);
            ListRows.listItem(BinaryUtil.composableLambda(-477663737, new TextLambda(str, (byte) 5), composer), modifier, null, null,
                    BinaryUtil.composableLambda(465048963, new IconLambda(el, (byte) 27), composer), null, colors, composer, 24582, 428);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block stores the raw i, so a restarted call reapplies the caller's own
            // change bits.
            scope.block = new SettingsItemLambda(el, str, frameListener, i, (byte) 1);
        }
    }

    /**
     * Shows a dropdown menu whose expanded flag is z and whose dismissal goes to frameListener;
     * the menu content is built from the session's UiState. The listener's bits (16 or 32) come
     * only from i, while z and the session are probed here.
     */
    public static final void drawToggleRow(boolean z, FrameListener frameListener, MirrorSession mirrorSession, Composer composer, int i) {
        composer.startRestartGroup(394455640);
        int dirty = i | (composer.changed(z) ? 4 : 2) | (composer.changedInstance(mirrorSession) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            UiState uiState = mirrorSession.uiState;
            // dirty & 0x7e forwards the change bits of z and frameListener, which are
            // dropdownMenu's first two arguments, without the force bit.
            Cache.dropdownMenu(z, frameListener, null, null, null, null, 0L, 0.0F,
                    BinaryUtil.composableLambda(-708007469, new MenuContentLambda(uiState, frameListener, mirrorSession), composer),
                    composer, dirty & 0x7e, 2044);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleLambda(z, frameListener, mirrorSession, i, (byte) 2);
        }
    }

    /**
     * Emits one dropdown menu item labelled from str and str2, whose click lambda closes over the
     * listener, the session and the optional number l. It opens no restart group, so it runs only
     * as part of its caller's pass.
     */
    public static final void drawNumberField(FrameListener frameListener, MirrorSession mirrorSession, UiState uiState, String str, String str2, Long l, Composer composer, int i) {
        ComposeContent label = BinaryUtil.composableLambda(410446413, new LabelLambda(str, str2), composer);
        // The click lambda is rebuilt when the listener or session changed, or when the number's
        // caller bits call for it. With those bits at 0, changed(l) is actually checked. With 256,
        // the number counts as changed without a check. With 128, it counts as unchanged.
        boolean invalid = composer.changed(frameListener) | composer.changedInstance(mirrorSession)
                | ((i & 0x380 ^ 0x180) > 256 && composer.changed(l) || (i & 0x180) == 256);
        Object cached = composer.rememberedValue();
        if (invalid || cached == ShapeDefaults.defaultInstance) {
            cached = new ClickLambda(frameListener, mirrorSession, l, (byte) 14);
            composer.updateRememberedValue(cached);
        }
        Cache.dropdownMenuItem(label, (FrameListener) cached, null,
                BinaryUtil.composableLambda(1158281616, new PairLambda(uiState, l, (byte) 2), composer), false, null, null, composer, 3078, 500);
    }

    /**
     * Draws a tappable handle box that shrinks while pressed and turns 90 degrees for any edge
     * other than TOP, with a rounded knob whose graphics layer reads both animations. The edge
     * ordinal uses bits 2 or 4, z uses 16 or 32, the modifier 128 or 256, and the listener 1024 or
     * 2048; masking with 0x493 gives 1170 only when all four are unchanged, which skips the body.
     */
    public static final void drawEdgeHandle(Edge edge, boolean z, Modifier modifier, FrameListener frameListener, Composer composer, int i) {
        composer.startRestartGroup(-669273406);
        int dirty = i | (composer.changed(edge.ordinal()) ? 4 : 2) | (composer.changed(z) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128) | (composer.changedInstance(frameListener) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // Non-zero when the handle sits on a side edge and is rotated.
            int rotated;
            if (edge != Edge.TOP) {
                rotated = 1;
            } else {
                rotated = 0;
            }
            // The press tracker is created on the first pass and kept at this call site, so press
            // state survives recompositions.
            Object cached = composer.rememberedValue();
            EmptyMarker empty = ShapeDefaults.defaultInstance;
            if (cached == empty) {
                cached = new PressTracker();
                composer.updateRememberedValue(cached);
            }
            PressTracker pressTracker = (PressTracker) cached;
            // Pressed scales to 0.9 and released to 1.0; the animation below eases between the two
            // over 120 ms.
            float scale = ((Boolean) Interactions.collectPressed(pressTracker, composer).getValue()).booleanValue() ? 0.9F : 1.0F;
            AnimSpec defaultSpec = Motion.DEFAULT_SPEC;
            StateValue pressAnimation = FloatAnimations.animateFloat(scale, Motion.tween(120, 2), "handlePress", composer, 3072);
            // The turn target is 90 degrees for side edges and 0 for TOP, animated over 150 ms;
            // the label strings only name the two animations.
            StateValue turnAnimation = FloatAnimations.animateFloat(rotated != 0 ? 90.0F : 0.0F, Motion.tween(150, 2), "handleTurn", composer, 3072);
            // The box is 38 wide by 60 high for side edges and 60 by 38 for TOP, the same dp sizes
            // handleOffset uses to place the handle.
            float height = 60.0F;
            float width = 38.0F;
            if (rotated == 0) {
                width = 60.0F;
                height = 38.0F;
            }
            // The clickable shares the press tracker that drives the scale animation, so pressing
            // this box is what shrinks the knob.
            Modifier clickable = ComposeSlots.clickableWithSource(SizeModifiers.size(modifier, width, height), pressTracker, null, false,
                    new UiRole(0), frameListener, 4);
            // From here the box layout node is built inline: a centred box policy, the current
            // locals, the composite key hash and the materialized modifier are recorded on the
            // node in this fixed order.
            LayoutPolicy boxPolicy = BoxLayout.measurePolicy(StyleTokens.CENTER, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            Modifier materialized = ComposeNodes.materialize(composer, clickable);
            NodeFactories.COMPANION.getClass();
            // A fresh node is created only while inserting; on later passes the existing node is
            // reused and only changed properties are written.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // recordIfChanged writes a property only when it differs from the value the node
            // already holds, so repeated passes with equal values cause no updates.
            ViewUtils.recordIfChanged(StyleTokens.SET_MEASURE_POLICY, composer, boxPolicy);
            ViewUtils.recordIfChanged(StyleTokens.SET_LOCALS, composer, locals);
            Integer keyHashValue = keyHash;
            ViewUtils.recordIfChanged(StyleTokens.SET_KEY_HASH, composer, keyHashValue);
            ViewUtils.recordUnit(composer);
            ViewUtils.recordIfChanged(StyleTokens.SET_MODIFIER, composer, materialized);
            // The knob is 46 by 22 for every edge; its turn comes from the graphics layer rather
            // than from swapping its size.
            Modifier knobSize = SizeModifiers.size(DefaultModifier.INSTANCE, 46.0F, 22.0F);
            // The transform lambda holds the two animation state objects and is rebuilt only when
            // either state object itself changes.
            boolean animationsChanged = composer.changed(pressAnimation) | composer.changed(turnAnimation);
            Object transformCached = composer.rememberedValue();
            if (animationsChanged || transformCached == empty) {
                transformCached = new HandleTransformLambda(pressAnimation, turnAnimation, (byte) 1);
                composer.updateRememberedValue(transformCached);
            }
            // The knob color is the theme's control container at 88 percent alpha; its content
            // lambda also receives the turn animation, z and the edge.
            Surfaces.surface(BinaryUtil.graphicsLayer(knobSize, (ActionFunction) transformCached), RoundShapes.CIRCLE,
                    Defaults3.withAlpha(0.88F, ((Style) composer.consume(ThemeLocals.LOCAL_STYLE)).colors.controlContainer), 0L, 0.0F, 3.0F,
                    BinaryUtil.composableLambda(506768227, new ToggleLambda(turnAnimation, z, edge), composer), composer, 12779520, 88);
            // end(true) closes the node group opened by startReusableNode, which finishes the box.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GroupRestartLambda(edge, z, modifier, frameListener, i);
        }
    }

    /**
     * Opens a bottom sheet whose dismiss callback is a UiState lambda and whose content lambda
     * takes the state, the session and frameListener. Masking with 0x13 gives 18 when both
     * arguments are unchanged, and then the body is skipped.
     */
    public static final void drawGestureSection(MirrorSession mirrorSession, FrameListener frameListener, Composer composer, int i) {
        composer.startRestartGroup(1667374644);
        int dirty = i | (composer.changedInstance(mirrorSession) ? 4 : 2) | (composer.changedInstance(frameListener) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            UiState uiState = mirrorSession.uiState;
            // The dismiss lambda depends only on uiState, so it is rebuilt only when the state
            // instance changes.
            boolean stateChanged = composer.changedInstance(uiState);
            Object cached = composer.rememberedValue();
            if (stateChanged || cached == ShapeDefaults.defaultInstance) {
                cached = new UiStateLambda(uiState, (byte) 11);
                composer.updateRememberedValue(cached);
            }
            Sheets.bottomSheet((FrameListener) cached, null, Sheets.rememberSheetState(composer), 0.0F, false, null, 0L, 0L, 0L, null, null, null,
                    BinaryUtil.composableLambda(-1024967146, new MenuContentLambda(uiState, mirrorSession, frameListener), composer), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PairLambda((byte) 4, i, mirrorSession, frameListener);
        }
    }

    /**
     * Shows an alert dialog of usage text followed by one line per configured gesture binding. The
     * bindings come from the settings store reached through the Android context, and any binding
     * equal to GestureActions.NONE is left out. When every binding is NONE, the joined text is
     * empty and a fixed fallback line is appended instead.
     */
    public static final void drawTouchpadGuide(FrameListener frameListener, Composer composer, int i) {
        composer.startRestartGroup(340577135);
        int dirty = i | (composer.changedInstance(frameListener) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Map bindings = (Map) Recognizer.of((Context) composer.consume(AndroidLocals.LOCAL_CONTEXT)).settingsStore().gestureActions.getValue();
            // LinkedHashMap keeps the kept bindings in the order the source map yields them, so
            // the guide lines appear in that order.
            LinkedHashMap enabled = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) bindings.entrySet()) {
                // areEqual compares each value with NONE; entries mapped to NONE are dropped from
                // the guide.
                if (!Cache.areEqual((GestureAction) entry.getValue(), GestureActions.NONE)) {
                    enabled.put(entry.getKey(), entry.getValue());
                }
            }
            Iterable enabledEntries = (Iterable) enabled.entrySet();
            // The formatter lambda has no inputs, so it is built on the first pass only and reused
            // afterwards.
            Object cached = composer.rememberedValue();
            if (cached == ShapeDefaults.defaultInstance) {
                cached = new EntryFormatLambda((byte) 22);
                composer.updateRememberedValue(cached);
            }
            // Entries are joined with newline separators and formatted by the remembered lambda;
            // an empty map gives an empty string.
            String gestureLines = CollectionsKt.joinToString(enabledEntries, "\n", null, null, (ActionFunction) cached, 30);
            // The fixed guide text ends with either the gesture lines or, when gestureLines has
            // length 0, a single fallback bullet line.
            String guideText = "\u89e6\u63a7\u677f\u6a21\u5f0f\uff08\u9ed8\u8ba4\uff09\n\u2022 \u5355\u6307\u62d6\u52a8\uff1a\u79fb\u52a8\u6307\u9488\n\u2022 \u5355\u6307\u8f7b\u70b9\uff1a\u5de6\u952e\u5355\u51fb\uff08\u8fde\u70b9\u4e24\u4e0b\u5373\u53cc\u51fb\uff09\n\u2022 \u53cc\u6307\u8f7b\u70b9\uff1a\u53f3\u952e\n\u2022 \u6309\u4f4f\u7ea6 0.4 \u79d2\u518d\u62d6\u52a8\uff1a\u6309\u4f4f\u5de6\u952e\u62d6\u62fd\n\u2022 \u53cc\u6307\u62d6\u52a8\uff1a\u6eda\u52a8\uff08\u5feb\u901f\u4e00\u7529\u4f1a\u60ef\u6027\u6eda\u52a8\uff0c\u624b\u6307\u70b9\u4e00\u4e0b\u505c\u4f4f\uff09\n\u2022 \u53cc\u6307\u634f\u5408\uff1a\u653e\u5927 / \u7f29\u5c0f\uff08\u653e\u5927\u540e\u753b\u9762\u8ddf\u968f\u6307\u9488\uff09\n\u76f4\u63a5\u70b9\u51fb\u6a21\u5f0f\n\u2022 \u70b9\u54ea\u91cc\u5c31\u70b9\u51fb\u54ea\u91cc\uff0c\u62d6\u52a8\u5373\u62d6\u62fd\uff0c\u957f\u6309\u4e3a\u53f3\u952e\n\n\u6253\u5b57\n\u2022 \u8f7b\u70b9\u5de5\u5177\u680f\u7684\u952e\u76d8\u6309\u94ae\u6253\u5f00\u952e\u76d8\n\u2022 \u4e2d\u6587\u901a\u8fc7 Mac \u526a\u8d34\u677f\u7c98\u8d34\uff0c\u82f1\u6587\u76f4\u63a5\u6309\u952e\u8f93\u5165\n\n\u5916\u63a5\u952e\u76d8\u3001\u9f20\u6807\u3001\u89e6\u63a7\u677f\u53ef\u76f4\u63a5\u4f7f\u7528\u3002Win/\u2318 = Command\uff0cAlt/\u2325 = Option\u3002\n\n\u591a\u6307\u624b\u52bf\uff08\u53ef\u5728\u300c\u8bbe\u7f6e \u2192 \u5feb\u6377\u952e\u4e0e\u624b\u52bf\u300d\u91cc\u6539\uff09\n"
                    + String.valueOf(gestureLines.length() == 0 ? "\u2022 \u90fd\u5df2\u5173\u95ed" : gestureLines);
            // frameListener is both the dismiss callback and the target of the button lambda in
            // the second slot; dirty & 0xe forwards its change bits as the dialog's first
            // argument.
            Widgets.alertDialog(frameListener, BinaryUtil.composableLambda(-1724343881, new CallbackLambda(frameListener, (byte) 2), composer), null, null, null,
                    ComposeSlots.GUIDE_TITLE, BinaryUtil.composableLambda(-2016633412, new TextLambda(guideText, (byte) 8), composer), null, 0L, 0L, 0L, 0L,
                    null, composer, dirty & 0xe | 0x1b0030, 16284);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CallbackLambda(frameListener, i);
        }
    }

    /**
     * Draws a full-width bar 52 high in the theme's bar color, whose content receives an expansion
     * state, the session, its key remapper and the settings store. Only the session is an
     * argument; the remapper and the store are read fresh from the session and the context on each
     * executed pass.
     */
    public static final void drawKeyboardSection(MirrorSession mirrorSession, Composer composer, int i) {
        composer.startRestartGroup(1944824244);
        int dirty = (composer.changedInstance(mirrorSession) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            KeyboardMapper keyboardMapper = mirrorSession.keyRemapper;
            SettingsStore settingsStore = Recognizer.of((Context) composer.consume(AndroidLocals.LOCAL_CONTEXT)).settingsStore();
            // With an empty input array, argument changes never reset the saved expansion value.
            Object[] noInputs = new Object[0];
            Object cached = composer.rememberedValue();
            if (cached == ShapeDefaults.defaultInstance) {
                // The factory that produces the initial expansion value is remembered once and has
                // no keys.
                cached = new StateFactoryLambda((byte) 20);
                composer.updateRememberedValue(cached);
            }
            ConfigValue expanded = (ConfigValue) Saveables.rememberSaveable(noInputs, (FrameListener) cached, composer, 48);
            long background = ((Style) composer.consume(ThemeLocals.LOCAL_STYLE)).colors.barContainer;
            Surfaces.surface(SizeModifiers.height(SizeModifiers.fillMaxWidth(DefaultModifier.INSTANCE, 1.0F), 52.0F), null, background, 0L, 0.0F, 0.0F,
                    BinaryUtil.composableLambda(-1489364743, new ComposeLambda(expanded, mirrorSession, keyboardMapper, settingsStore), composer),
                    composer, 12582918, 122);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SessionLambda(i, mirrorSession);
        }
    }

    /**
     * Text button, labelled str, whose click lambda captures the keyboard mapper and the key code
     * i.
     */
    public static final void drawModifierKey(KeyboardMapper keyboardMapper, String str, int i, Composer composer, int changed) {
        // The click lambda is rebuilt when the mapper instance changes or when the bits for i
        // (0x70) call for it. With bits 0, changed(i) is checked. With 32, i counts as changed.
        // With 16, it counts as unchanged.
        boolean invalid = composer.changedInstance(keyboardMapper)
                | ((changed & 0x70 ^ 0x30) > 32 && composer.changed(i) || (changed & 0x30) == 32);
        Object cached = composer.rememberedValue();
        if (invalid || cached == ShapeDefaults.defaultInstance) {
            cached = new KeyPressLambda(keyboardMapper, i, (byte) 2);
            composer.updateRememberedValue(cached);
        }
        ComposeSlots.textButton((FrameListener) cached, null, false, null, null, null, ListCursor.paddingValues(14.0F, 2),
                BinaryUtil.composableLambda(1495207270, new KeyLabelLambda(str, (byte) 2), composer), composer, 817889280, 382);
    }

    /**
     * Filter chip that is selected while the mapper's modifierState contains key code i. selected
     * is read directly, so each pass shows the current modifierState.
     */
    public static final void drawKeyChip(KeyboardMapper keyboardMapper, String str, int i, Composer composer) {
        boolean selected = keyboardMapper.modifierState.contains(i);
        boolean mapperChanged = composer.changedInstance(keyboardMapper);
        Object cached = composer.rememberedValue();
        // The click lambda is keyed only on the mapper, so each call site is expected to pass the
        // same i on every pass, as drawModifierKeys does with constants.
        if (mapperChanged || cached == ShapeDefaults.defaultInstance) {
            cached = new ModifierToggleLambda(keyboardMapper, i);
            composer.updateRememberedValue(cached);
        }
        Chips.filterChip(selected, (FrameListener) cached, BinaryUtil.composableLambda(1729089962, new TextLambda(str, (byte) 7), composer), null, false,
                null, null, null, null, null, null, composer, 384);
    }

    // Key codes are the X11 keysyms of left Control, Alt, Super and Shift.
    public static final void drawModifierKeys(KeyboardMapper keyboardMapper, Composer composer) {
        // The four chips come in a fixed order; each call takes its own slots, so the order must
        // stay the same between passes.
        drawKeyChip(keyboardMapper, "⌃", 65507, composer);
        drawKeyChip(keyboardMapper, "⌥", 65513, composer);
        drawKeyChip(keyboardMapper, "⌘", 65515, composer);
        drawKeyChip(keyboardMapper, "⇧", 65505, composer);
    }

    /**
     * Opens the settings bottom sheet. Its dismiss lambda comes from UiState, and its content
     * lambda receives the store, the state, the session, both listeners and the Android context.
     * All four argument slots (2 or 4, 16 or 32, 128 or 256, 1024 or 2048) are probed, and masking
     * with 0x493 gives 1170 when none changed, which skips the body.
     */
    public static final void drawSubSettings(MirrorSession mirrorSession, SettingsStore settingsStore, FrameListener frameListener, FrameListener frameListener2, Composer composer, int i) {
        composer.startRestartGroup(-755387874);
        int dirty = i | (composer.changedInstance(mirrorSession) ? 4 : 2) | (composer.changedInstance(settingsStore) ? 32 : 16)
                | (composer.changedInstance(frameListener) ? 256 : 128) | (composer.changedInstance(frameListener2) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            UiState uiState = mirrorSession.uiState;
            // The Android context is consumed at this level and captured by the content lambda
            // built below.
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            SheetState sheetState = Sheets.rememberSheetState(composer);
            boolean stateChanged = composer.changedInstance(uiState);
            Object cached = composer.rememberedValue();
            if (stateChanged || cached == ShapeDefaults.defaultInstance) {
                cached = new UiStateLambda(uiState, (byte) 12);
                composer.updateRememberedValue(cached);
            }
            Sheets.bottomSheet((FrameListener) cached, null, sheetState, 0.0F, false, null, 0L, 0L, 0L, null, null, null,
                    BinaryUtil.composableLambda(1994109820, new SubSettingsContentLambda(settingsStore, uiState, mirrorSession, frameListener2, context, frameListener), composer),
                    composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposeLambda(mirrorSession, settingsStore, frameListener, frameListener2, i, (byte) 7);
        }
    }

    /**
     * Lays out composeContent in a full-size node whose measure policy wraps block. The bits for
     * composeContent are never probed here and come only from i.
     */
    public static final void drawHeaderRow(BinaryBlock block, ComposeContent composeContent, Composer composer, int i) {
        composer.startRestartGroup(1602132100);
        int dirty = (composer.changedInstance(block) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            SizeElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            // (dirty & 0xe) == 4 reads block's changed flag straight from the mask instead of
            // calling changed again.
            int blockChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object cached = composer.rememberedValue();
            if (blockChanged != 0 || cached == ShapeDefaults.defaultInstance) {
                cached = new CallbackMeasurePolicy(block);
                composer.updateRememberedValue(cached);
            }
            LayoutPolicy policy = (LayoutPolicy) cached;
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            Modifier materialized = ComposeNodes.materialize(composer, fillMaxSize);
            NodeFactories.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // The measure policy, locals, key hash and modifier are recorded in the same order
            // used for every inline node in this class.
            ViewUtils.recordIfChanged(StyleTokens.SET_MEASURE_POLICY, composer, policy);
            ViewUtils.recordIfChanged(StyleTokens.SET_LOCALS, composer, locals);
            Integer keyHashValue = keyHash;
            ViewUtils.recordIfChanged(StyleTokens.SET_KEY_HASH, composer, keyHashValue);
            ViewUtils.recordUnit(composer);
            ViewUtils.recordIfChanged(StyleTokens.SET_MODIFIER, composer, materialized);
            // contentAndEndNode runs the content inside the node and then closes it, pairing with
            // startReusableNode above.
            LayoutHelpers.contentAndEndNode(6, composeContent, composer, true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PairLambda((byte) 1, i, block, composeContent);
        }
    }

    /**
     * Draws one caption text in the theme's accent color and caption typography, padded by 24, 16,
     * 24 and 8. It relies only on the caller's bits: when (i & 3) is 2, the text is unchanged and
     * the body is skipped.
     */
    public static final void drawCaption(String str, Composer composer, int i) {
        composer.startRestartGroup(1969355616);
        if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
            Modifier padded = ListCursor.padding(DefaultModifier.INSTANCE, 24.0F, 16.0F, 24.0F, 8.0F);
            CompositionLocalKey styleKey = ThemeLocals.LOCAL_STYLE;
            TextStyle textStyle = ((Style) composer.consume(styleKey)).typography.captionStyle;
            // The style local is consumed twice, once for typography and once for colors, and both
            // reads return the same current style.
            Texts.text(str, padded, ((Style) composer.consume(styleKey)).colors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131064);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextLambda(str, i, (byte) 6);
        }
    }

    /**
     * Draws a column that fills the width with horizontal padding 24; its content lambda gets the
     * animation, the model and both actions. The animation uses bits 2 or 4, the model 16 or 32
     * and the second action 1024 or 2048; the first action's 128 or 256 slot comes only from i.
     */
    public static final void drawLoadingRow(ListAnimation animation, ListModel model, ActionFunction actionFunction, ActionFunction actionFunction2, Composer composer, int i) {
        composer.startRestartGroup(1268219788);
        int dirty = (composer.changed(animation) ? 4 : 2) | i | (composer.changed(model) ? 32 : 16) | (composer.changedInstance(actionFunction2) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Columns.column(ListCursor.paddingSymmetricDefault(SizeModifiers.fillMaxWidth(DefaultModifier.INSTANCE, 1.0F), 24.0F, 0.0F, 2), 0.0F,
                    BinaryUtil.composableLambda(-308447913, new ListContentLambda(animation, model, actionFunction2, actionFunction, (byte) 4), composer),
                    composer, 390);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposeLambda(animation, model, actionFunction, actionFunction2, i, (byte) 4);
        }
    }

    /**
     * Root of the session screen. While UiState.hidden is true, it returns early with nothing
     * drawn. Otherwise it registers an activity-result launcher, lays out a full-size top-centre
     * box holding the screen area and stacked overlays, and then adds the sheets and dialogs whose
     * UiState flags are set. The session uses bits 2 or 4 and the store 16 or 32.
     */
    public static final void drawMainContent(MirrorSession mirrorSession, SettingsStore settingsStore, Composer composer, int i) {
        // getClass() makes a null session throw NullPointerException before any group is opened.
        mirrorSession.getClass();
        composer.startRestartGroup(1143522802);
        int dirty = (composer.changedInstance(mirrorSession) ? 4 : 2) | i | (composer.changedInstance(settingsStore) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            UiState uiState = mirrorSession.uiState;
            ObservableValue hidden = uiState.hidden;
            ObservableValue gestureSheetVisible = uiState.gestureSheetVisible;
            // For a hidden screen, the group is closed and a restart block installed before
            // returning, so the group stays balanced and the scope can still run this method
            // again.
            if ((Boolean) hidden.getValue()) {
                ScopeUpdate scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new MainContentLambda(mirrorSession, settingsStore, i, (byte) 0);
                    return;
                }
                return;
            }
            // The result contract and its callback are set up before anything is drawn, since the
            // launcher registration below needs both.
            ResultContract contract = new ResultContract((byte) 9);
            int sessionBits = dirty & 0xe;
            // Works out the session's changed flag again: a value of 4 in its slot means changed,
            // and any other value falls back to a direct changedInstance check.
            int sessionChanged = sessionBits != 4 && !composer.changedInstance(mirrorSession) ? 0 : 1;
            Object cached = composer.rememberedValue();
            EmptyMarker empty = ShapeDefaults.defaultInstance;
            if (sessionChanged != 0 || cached == empty) {
                cached = new ResultCallbackLambda(mirrorSession, (byte) 3);
                composer.updateRememberedValue(cached);
            }
            ActionFunction onResult = (ActionFunction) cached;
            // rememberUpdatedState keeps the latest contract and callback in state, so the
            // registration can reach current values without being rebuilt for each new lambda.
            StateHelpers.rememberUpdatedState(contract, composer);
            ConfigValue currentOnResult = StateHelpers.rememberUpdatedState(onResult, composer);
            Object[] noInputs = new Object[0];
            Object keyFactory = composer.rememberedValue();
            if (keyFactory == empty) {
                keyFactory = new KeyFactoryLambda((byte) 1);
                composer.updateRememberedValue(keyFactory);
            }
            // The registry key is kept across recreation, so a recreated screen registers under
            // the same key as before.
            String key = (String) Saveables.rememberSaveable(noInputs, (FrameListener) keyFactory, composer, 48);
            RegistryOwner owner = (RegistryOwner) composer.consume(RegistryLocals.LOCAL_OWNER);
            // The registry owner comes from the composition local first and from the context chain
            // second; each case opens a replace group with its own key so the slots stay aligned.
            if (owner == null) {
                composer.startReplaceGroup(1213380307);
                // Walk the context wrappers until a registry owner is found.
                Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                while (true) {
                    // A wrapper that is itself an owner ends the walk with that owner; a context
                    // that is not a wrapper ends it with null.
                    if (context instanceof ContextWrapper) {
                        if (!(context instanceof RegistryOwner)) {
                            context = ((ContextWrapper) context).getBaseContext();
                            continue;
                        }
                    } else {
                        context = null;
                    }
                    owner = (RegistryOwner) context;
                    break;
                }
            } else {
                composer.startReplaceGroup(1213379439);
            }
            composer.end(false);
            // If no owner was found by either route, an illegal-state error is raised through
            // Errors and the method returns.
            if (owner == null) {
                Errors.illegalState("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
                return;
            }
            ResultRegistry registry = owner.registry;
            Object holderCached = composer.rememberedValue();
            if (holderCached == empty) {
                // The holder and the launcher are each created once; the launcher is built around
                // the holder, and both keep their identity across passes.
                holderCached = new LauncherHolder();
                composer.updateRememberedValue(holderCached);
            }
            LauncherHolder holder = (LauncherHolder) holderCached;
            Object launcherCached = composer.rememberedValue();
            if (launcherCached == empty) {
                launcherCached = new ManagedLauncher(holder);
                composer.updateRememberedValue(launcherCached);
            }
            ManagedLauncher launcher = (ManagedLauncher) launcherCached;
            // The registration lambda is rebuilt when the holder, registry, key, contract or
            // current-callback state changes.
            boolean registrationChanged = composer.changedInstance(holder) | composer.changedInstance(registry) | composer.changed(key)
                    | composer.changedInstance(contract) | composer.changed(currentOnResult);
            Object effectCached = composer.rememberedValue();
            if (registrationChanged || effectCached == empty) {
                effectCached = new LauncherEffectLambda(holder, registry, key, contract, currentOnResult, (byte) 0);
                composer.updateRememberedValue(effectCached);
            }
            ActionFunction registerEffect = (ActionFunction) effectCached;
            // The disposable effect is keyed on the registry, key and contract only; a new
            // callback reaches the registration through the updated state, not by recreating the
            // effect.
            boolean effectKeysChanged = composer.changed(registry) | composer.changed(key) | composer.changed(contract);
            Object disposableCached = composer.rememberedValue();
            if (effectKeysChanged || disposableCached == empty) {
                disposableCached = new DisposableEffectImpl(registerEffect);
                composer.updateRememberedValue(disposableCached);
            }
            DisposableEffectImpl disposable = (DisposableEffectImpl) disposableCached;
            // Applies the brightness held in UiState on every executed pass.
            ScreenEffects.applyBrightness((Float) uiState.screenBrightness.getValue(), null, composer, 0);
            SizeElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            WeakHashMap insetViews = WindowInsetsHolder.VIEWS;
            // The root modifier fills the available size and pads it by the system bar insets.
            Modifier rootModifier = Widgets.insetsPadding(fillMaxSize, InsetsLookup.current(composer).systemBars);
            Alignment2D topCenter = StyleTokens.TOP_CENTER;
            LayoutPolicy boxPolicy = BoxLayout.measurePolicy(topCenter, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            Modifier materialized = ComposeNodes.materialize(composer, rootModifier);
            NodeFactories.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = StyleTokens.SET_MEASURE_POLICY;
            ViewUtils.recordIfChanged(setPolicy, composer, boxPolicy);
            NodeSetter setLocals = StyleTokens.SET_LOCALS;
            ViewUtils.recordIfChanged(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = StyleTokens.SET_KEY_HASH;
            ViewUtils.recordIfChanged(setKeyHash, composer, keyHashValue);
            ViewUtils.recordUnit(composer);
            NodeSetter setModifier = StyleTokens.SET_MODIFIER;
            ViewUtils.recordIfChanged(setModifier, composer, materialized);
            StyleTokens boxScope = StyleTokens.BOX_SCOPE;
            List items = MirrorSession.ITEMS;
            int sessionAndStatic = 8 | sessionBits;
            // Child change bits: the session's bits go in slot 0 and the store's bits in slot 1,
            // plus the fixed flag bits 0x8 and 0x40 for those two slots.
            int childChanged = sessionBits | 0x48 | dirty & 0x70;
            // The screen area is the box's first child, so every later child draws above it.
            drawScreenArea(mirrorSession, settingsStore, composer, childChanged);
            // The toast shows while toastText is non-empty, fading in over 220 ms and out over 120
            // ms at the top centre.
            boolean hasToast = ((String) uiState.toastText.getValue()).length() > 0;
            DefaultModifier modifier = DefaultModifier.INSTANCE;
            Modifier toastModifier = boxScope.align(modifier, topCenter);
            AnimSpec defaultSpec = Motion.DEFAULT_SPEC;
            BinaryUtil.animatedVisibility(hasToast, toastModifier, Transitions.fadeIn(Motion.tween(220, 2), 2), Transitions.fadeOut(Motion.tween(120, 2), 2), null,
                    BinaryUtil.composableLambda(-465215788, new StateContentLambda(uiState, (byte) 9), composer), composer, 196608, 16);
            // The dialog state crossfades in the centre of the box, with its content taken from
            // the shared dialog slot.
            Recognizer.crossfade((DialogState) uiState.dialogState.getValue(), boxScope.align(modifier, StyleTokens.CENTER), null, null, ComposeSlots.DIALOG_SLOT,
                    composer, 24584, 12);
            // A full-screen overlay fades in over 150 ms and out over 90 ms while overlayVisible
            // is true.
            BinaryUtil.animatedVisibility((Boolean) uiState.overlayVisible.getValue(), fillMaxSize, Transitions.fadeIn(Motion.tween(150, 2), 2),
                    Transitions.fadeOut(Motion.tween(90, 2), 2), null,
                    BinaryUtil.composableLambda(-1501641283, new OverlayLambda(mirrorSession, (byte) 0), composer), composer, 196656, 16);
            // The toolbar column is bottom-centred, full width and padded by two inset sets; the
            // task card, the last-shortcut crossfade and the bottom bar stack inside it from top
            // to bottom.
            Modifier toolbarModifier = InsetPadding.pad(InsetPadding.pad(SizeModifiers.fillMaxWidth(boxScope.align(modifier, StyleTokens.BOTTOM_CENTER), 1.0F),
                    InsetPadding.PRIMARY_INSETS), InsetPadding.SECONDARY_INSETS);
            HorizontalAlignment centerHorizontally = StyleTokens.CENTER_HORIZONTALLY;
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(ComposeNodes.TOP_ARRANGEMENT, centerHorizontally, composer, 48);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap columnLocals = composer.currentLocals();
            Modifier columnMaterialized = ComposeNodes.materialize(composer, toolbarModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ViewUtils.recordIfChanged(setPolicy, composer, columnPolicy);
            ViewUtils.recordIfChanged(setLocals, composer, columnLocals);
            // setKeyHash records the composite key hash on the column node, doing the job of the
            // explicit key-hash and recordUnit steps used for the box.
            LayoutHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            ViewUtils.recordIfChanged(setModifier, composer, columnMaterialized);
            // The task card shows while some copy task is active and the gesture sheet is closed.
            SnapshotList tasks = mirrorSession.copyQueue.tasks;
            boolean showTaskCard;
            // Leaving noActiveTask (empty list or no active task) or finding the gesture sheet
            // open falls through to false; only an active task with the sheet closed sets true.
            // For example, tasks [done, active] with the sheet closed give true, and the same
            // tasks with the sheet open give false.
            decided: {
                noActiveTask: {
                    if (!tasks.isEmpty()) {
                        ListIterator iterator = tasks.listIterator();
                        StateListIterator stateIterator;
                        do {
                            stateIterator = (StateListIterator) iterator;
                            if (!stateIterator.hasNext()) {
                                break noActiveTask;
                            }
                        } while (!((FileCopyTask2) stateIterator.next()).isActive());
                        if (!(Boolean) gestureSheetVisible.getValue()) {
                            showTaskCard = true;
                            break decided;
                        }
                    }
                }
                showTaskCard = false;
            }
            AnimSpec taskSpec = Motion.DEFAULT_SPEC;
            EnterAnim enter = Motion.ENTER;
            BinaryUtil.animatedVisibilityBox(showTaskCard, null, enter, Transitions.fadeOut(Motion.tween(120, 2), 2), null,
                    BinaryUtil.composableLambda(-720130146, new ToolbarLambda(mirrorSession, uiState, (byte) 7), composer), composer, 1572870);
            // The most recent shortcut pair crossfades using the same enter motion as the task
            // card.
            Recognizer.crossfade((Pair) uiState.lastShortcut.getValue(), null, enter, Motion.EXIT, ComposeSlots.SHORTCUT_SLOT, composer, 24576, 2);
            // Bottom bar visibility is whatever UiState.showBottomBar() returns on this pass.
            BinaryUtil.animatedVisibilityBox(uiState.showBottomBar(), null, Motion.BAR_ENTER, Motion.BAR_EXIT, null,
                    BinaryUtil.composableLambda(166831111, new OverlayLambda(mirrorSession, (byte) 1), composer), composer, 1572870);
            // Closes the column node first and then the box node, the reverse of the order they
            // were opened.
            composer.end(true);
            composer.end(true);
            Object pendingCached = composer.rememberedValue();
            if (pendingCached == empty) {
                // The pending action starts as null; the settings sheet's action lambda captures
                // this state, and a non-null value shows the confirmation dialog below.
                pendingCached = StateHelpers.mutableStateOf(null);
                composer.updateRememberedValue(pendingCached);
            }
            StateValue pendingAction = (ConfigValue) pendingCached;
            if ((Boolean) uiState.settingsVisible.getValue()) {
                composer.startReplaceGroup(-586092155);
                int settingsKeyChanged = sessionBits != 4 && !composer.changedInstance(mirrorSession) ? 0 : 1;
                Object actionCached = composer.rememberedValue();
                if (settingsKeyChanged != 0 || actionCached == empty) {
                    actionCached = new SettingsLambda(mirrorSession, pendingAction, (byte) 7);
                    composer.updateRememberedValue(actionCached);
                }
                FrameListener onAction = (FrameListener) actionCached;
                boolean launcherChanged = composer.changedInstance(launcher);
                Object pickCached = composer.rememberedValue();
                if (launcherChanged || pickCached == empty) {
                    pickCached = new LauncherLambda(launcher, (byte) 0);
                    composer.updateRememberedValue(pickCached);
                }
                FrameListener onPick = (FrameListener) pickCached;
                List itemsRef = MirrorSession.ITEMS;
                // The settings sheet receives the action and pick listeners plus the same child
                // bits as the screen area.
                drawSubSettings(mirrorSession, settingsStore, onAction, onPick, composer, childChanged);
            } else {
                composer.startReplaceGroup(-988877104);
            }
            composer.end(false);
            // The null and non-null branches open groups with different keys, so the dialog's
            // slots are dropped when the action clears.
            PendingAction pending = (PendingAction) pendingAction.getValue();
            if (pending == null) {
                composer.startReplaceGroup(-988854754);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-988854753);
                boolean pendingChanged = (sessionBits == 4 || composer.changedInstance(mirrorSession)) | composer.changedInstance(pending);
                Object confirmCached = composer.rememberedValue();
                if (pendingChanged || confirmCached == empty) {
                    // The confirm lambda captures the session, the pending action and its state
                    // holder, and is rebuilt when the session or the pending action changes.
                    confirmCached = new ClickLambda(mirrorSession, pending, pendingAction, (byte) 15);
                    composer.updateRememberedValue(confirmCached);
                }
                // 8 | dirty >> 3 & 0xe moves the store's bits from slot 1 into slot 0, the store's
                // position in drawSettingsDialog; for example, a changed store (32) becomes 4.
                drawSettingsDialog(settingsStore, (FrameListener) confirmCached, composer, 8 | dirty >> 3 & 0xe);
                composer.end(false);
            }
            if ((Boolean) gestureSheetVisible.getValue()) {
                composer.startReplaceGroup(-586083580);
                boolean launcherChanged = composer.changedInstance(launcher);
                Object pickCached = composer.rememberedValue();
                if (launcherChanged || pickCached == empty) {
                    // The byte tag 1 tells this pick lambda apart from the settings sheet's tag 0,
                    // while both wrap the same launcher.
                    pickCached = new LauncherLambda(launcher, (byte) 1);
                    composer.updateRememberedValue(pickCached);
                }
                FrameListener onPick = (FrameListener) pickCached;
                List itemsRef = MirrorSession.ITEMS;
                // sessionAndStatic forwards only the session bits with flag 8, leaving the
                // listener slot empty so drawGestureSection probes it itself.
                drawGestureSection(mirrorSession, onPick, composer, sessionAndStatic);
            } else {
                composer.startReplaceGroup(-988673744);
            }
            composer.end(false);
            if ((Boolean) uiState.guideVisible.getValue()) {
                composer.startReplaceGroup(-586081292);
                boolean stateChanged = composer.changedInstance(uiState);
                Object dismissCached = composer.rememberedValue();
                if (stateChanged || dismissCached == empty) {
                    dismissCached = new UiStateLambda(uiState, (byte) 4);
                    composer.updateRememberedValue(dismissCached);
                }
                // Passing 0 leaves every slot empty, so drawTouchpadGuide checks its dismiss
                // listener itself.
                drawTouchpadGuide((FrameListener) dismissCached, composer, 0);
            } else {
                composer.startReplaceGroup(-988618192);
            }
            composer.end(false);
            if ((Boolean) uiState.shortcutsDialogVisible.getValue()) {
                composer.startReplaceGroup(-988588370);
                boolean stateChanged = composer.changedInstance(uiState);
                Object dismissCached = composer.rememberedValue();
                if (stateChanged || dismissCached == empty) {
                    dismissCached = new UiStateLambda(uiState, (byte) 5);
                    composer.updateRememberedValue(dismissCached);
                }
                // In the shortcuts dialog, both dismissal and the second-slot button go through
                // UiState lambdas, and the body lambda is built from the session.
                Widgets.alertDialog((FrameListener) dismissCached, BinaryUtil.composableLambda(-1862339771, new DialogLambda(uiState, (byte) 0), composer), null, null,
                        null, ComposeSlots.SHORTCUTS_TITLE, BinaryUtil.composableLambda(-953673526, new SessionLambda(mirrorSession, (byte) 1), composer), null,
                        0L, 0L, 0L, 0L, null, composer, 1769520, 16284);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-988340432);
                composer.end(false);
            }
            if ((Boolean) uiState.infoDialogVisible.getValue()) {
                composer.startReplaceGroup(-988290615);
                boolean stateChanged = composer.changedInstance(uiState);
                Object dismissCached = composer.rememberedValue();
                if (stateChanged || dismissCached == empty) {
                    dismissCached = new UiStateLambda(uiState, (byte) 6);
                    composer.updateRememberedValue(dismissCached);
                }
                // The info dialog takes two session lambdas with tags 2 and 3, plus a fixed icon,
                // title and text from ComposeSlots.
                Widgets.alertDialog((FrameListener) dismissCached, BinaryUtil.composableLambda(-1167692764, new SessionLambda(mirrorSession, (byte) 2), composer), null,
                        BinaryUtil.composableLambda(-804226266, new SessionLambda(mirrorSession, (byte) 3), composer), ComposeSlots.INFO_ICON,
                        ComposeSlots.INFO_TITLE, ComposeSlots.INFO_TEXT, null, 0L, 0L, 0L, 0L, null, composer, 1797168, 16260);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-987638096);
                composer.end(false);
            }
            // emptySlot is called on every pass between the info and confirm dialogs, so it keeps
            // a stable position in the group.
            Widgets.emptySlot(0, composer);
            if ((Boolean) uiState.confirmDialogVisible.getValue()) {
                composer.startReplaceGroup(-987564812);
                boolean stateChanged = composer.changedInstance(uiState);
                Object dismissCached = composer.rememberedValue();
                if (stateChanged || dismissCached == empty) {
                    dismissCached = new UiStateLambda(uiState, (byte) 7);
                    composer.updateRememberedValue(dismissCached);
                }
                // The confirm dialog's button lambdas combine UiState with the session, and its
                // title and text are fixed slots.
                Widgets.alertDialog((FrameListener) dismissCached, BinaryUtil.composableLambda(-473045757, new PairLambda(uiState, mirrorSession, (byte) 3), composer), null,
                        BinaryUtil.composableLambda(-109579259, new DialogLambda(uiState, (byte) 1), composer), null, ComposeSlots.CONFIRM_TITLE,
                        ComposeSlots.CONFIRM_TEXT, null, 0L, 0L, 0L, 0L, null, composer, 1772592, 16276);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-987199632);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MainContentLambda(mirrorSession, settingsStore, i, (byte) 1);
        }
    }

    /**
     * Shows a dialog built with DialogOptions(231, false, false), whose content receives the store
     * and onDismiss. The bits for onDismiss move from slot 1 to slot 0 for showDialog, where
     * onDismiss is the first argument, and 0x1b0 adds fixed bits for later slots.
     */
    public static final void drawSettingsDialog(SettingsStore settingsStore, FrameListener onDismiss, Composer composer, int i) {
        composer.startRestartGroup(-1662757117);
        int dirty = (composer.changedInstance(settingsStore) ? 4 : 2) | i | (composer.changedInstance(onDismiss) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ListCursor.showDialog(onDismiss, new DialogOptions(231, false, false),
                    BinaryUtil.composableLambda(2112586394, new DialogContentLambda(settingsStore, onDismiss, (byte) 2), composer), composer,
                    dirty >> 3 & 0xe | 0x1b0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DialogContentLambda(settingsStore, onDismiss, i, (byte) 3);
        }
    }

    /**
     * Draws an 84 by 58 key button that scales to 0.96 while pressed, animated over 120 ms, and
     * calls onClick when tapped; the label lambda renders keyInfo. One press tracker feeds both
     * the scale animation and the clickable surface.
     */
    public static final void drawKeyButton(KeyInfo keyInfo, FrameListener onClick, Composer composer, int i) {
        composer.startRestartGroup(-705658377);
        int dirty = i | (composer.changed(keyInfo) ? 4 : 2) | (composer.changedInstance(onClick) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object cached = composer.rememberedValue();
            EmptyMarker empty = ShapeDefaults.defaultInstance;
            if (cached == empty) {
                cached = new PressTracker();
                composer.updateRememberedValue(cached);
            }
            PressTracker pressTracker = (PressTracker) cached;
            float scale = ((Boolean) Interactions.collectPressed(pressTracker, composer).getValue()).booleanValue() ? 0.96F : 1.0F;
            AnimSpec defaultSpec = Motion.DEFAULT_SPEC;
            StateValue pressAnimation = FloatAnimations.animateFloat(scale, Motion.tween(120, 2), "keyPress", composer, 3072);
            Modifier keySize = SizeModifiers.size(DefaultModifier.INSTANCE, 84.0F, 58.0F);
            boolean animationChanged = composer.changed(pressAnimation);
            Object scaleCached = composer.rememberedValue();
            if (animationChanged || scaleCached == empty) {
                // The scale lambda holds the animation state and is rebuilt only when that state
                // object changes.
                scaleCached = new ScaleLambda(pressAnimation, (byte) 3);
                composer.updateRememberedValue(scaleCached);
            }
            Modifier scaled = BinaryUtil.graphicsLayer(keySize, (ActionFunction) scaleCached);
            CompositionLocalKey styleKey = ThemeLocals.LOCAL_STYLE;
            // dirty >> 3 & 0xe moves onClick's bits into slot 0, its position in clickableSurface.
            Surfaces.clickableSurface(onClick, scaled, false, ((Style) composer.consume(styleKey)).shapes.medium,
                    ((Style) composer.consume(styleKey)).colors.controlContainer, 0L, 0.0F, 0.0F, null, pressTracker,
                    BinaryUtil.composableLambda(-941003316, new KeyLabelContentLambda(keyInfo, (byte) 0), composer), composer,
                    dirty >> 3 & 0xe | 0x30000000, 484);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PairLambda((byte) 0, i, keyInfo, onClick);
        }
    }

    /**
     * Dropdown menu with the theme's large shape, whose rows come from items, act on the session
     * and close through onDismiss. The bits are expanded 2 or 4, onDismiss 16 or 32 (from i only),
     * session 128 or 256, and items 1024 or 2048.
     */
    public static final void drawShortcutMenu(boolean expanded, FrameListener onDismiss, MirrorSession mirrorSession, List items, Composer composer, int i) {
        composer.startRestartGroup(-264990142);
        int dirty = i | (composer.changed(expanded) ? 4 : 2) | (composer.changedInstance(mirrorSession) ? 256 : 128) | (composer.changed(items) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Cache.dropdownMenu(expanded, onDismiss, null, null, null, ((Style) composer.consume(ThemeLocals.LOCAL_STYLE)).shapes.large, 0L, 0.0F,
                    BinaryUtil.composableLambda(1150388605, new RowLambda(items, mirrorSession, onDismiss, (byte) 3), composer), composer, dirty & 0x7e, 1980);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new GroupRestartLambda(expanded, onDismiss, mirrorSession, items, i);
        }
    }

    /**
     * Card for a dialog state: padded by 24, width clamped between 280 and 420, clipped to the
     * card shape, with content built from the state.
     */
    public static final void drawDialogCard(DialogState dialogState, Composer composer, int i) {
        composer.startRestartGroup(158111489);
        int dirty;
        // When the caller gives no bits for the state ((i & 6) == 0), bit 8 selects identity
        // comparison (changedInstance) over equality (changed).
        if ((i & 6) == 0) {
            dirty = (((i & 8) == 0 ? composer.changed(dialogState) : composer.changedInstance(dialogState)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        int modifierBits = i & 0x30;
        DefaultModifier modifier = DefaultModifier.INSTANCE;
        // The modifier is always DefaultModifier, but its bits are still filled in whenever the
        // caller left them empty.
        if (modifierBits == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Modifier cardModifier = ListCursor.clip(SizeModifiers.widthIn(ListCursor.paddingAll(modifier, 24.0F), 280.0F, 420.0F), Motion.CARD_SHAPE);
            CompositionLocalKey styleKey = ThemeLocals.LOCAL_STYLE;
            // The content color is derived from the panel container color through contentColorFor.
            ComposeNodes.surface(cardModifier, ((Style) composer.consume(styleKey)).shapes.extraLarge,
                    Cache.contentColorFor(((Style) composer.consume(styleKey)).colors.panelContainer, composer), null,
                    BinaryUtil.composableLambda(1093297231, new StateContentLambda(dialogState, (byte) 10), composer), composer, 196608, 24);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DialogRestartLambda(dialogState, i);
        }
    }

    /**
     * List row with a title, an optional subtitle and a switch whose toggle runs onCheckedChange.
     * The title bits come only from i, and the subtitle is probed only when its 0x30 bits are
     * empty.
     */
    public static final void drawSwitchRow(String title, String subtitle, boolean checked, ActionFunction onCheckedChange, Composer composer, int i) {
        composer.startRestartGroup(1716241773);
        int dirty = ((i & 0x30) == 0 ? i | (composer.changed(subtitle) ? 32 : 16) : i) | (composer.changed(checked) ? 256 : 128)
                | (composer.changedInstance(onCheckedChange) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ComposeContent supporting;
            // A null subtitle gives no supporting slot; both branches open groups with their own
            // keys so the slots stay aligned.
            if (subtitle == null) {
                composer.startReplaceGroup(1268158944);
                composer.end(false);
                supporting = null;
            } else {
                composer.startReplaceGroup(1268158945);
                supporting = BinaryUtil.composableLambda(-1184085549, new TextLambda(subtitle, (byte) 3), composer);
                composer.end(false);
            }
            UiRole role = new UiRole(2);
            // The toggle lambda is rebuilt when the callback bits read 2048 or the checked bits
            // read 256, meaning either one changed. For example, flipping checked from false to
            // true sets 256, so the lambda is replaced and captures the new value.
            int toggleChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0x380) == 256 ? 1 : 0);
            Object cached = composer.rememberedValue();
            if (toggleChanged != 0 || cached == ShapeDefaults.defaultInstance) {
                cached = new SwitchLambda(onCheckedChange, checked, (byte) 0);
                composer.updateRememberedValue(cached);
            }
            FrameListener onToggle = (FrameListener) cached;
            // selectable receives the current checked value and the toggle lambda, making the
            // whole row the touch target.
            Modifier modifier = Cache.selectable(DefaultModifier.INSTANCE, checked, role, onToggle);
            ListColors colors = MacConnectionUi.getTextStyle(((Style) composer.consume(ThemeLocals.LOCAL_STYLE)).colors.itemContainer, composer);
            ListRows.listItem(BinaryUtil.composableLambda(572889803, new TextLambda(title, (byte) 4), composer), modifier, null, supporting, null,
                    BinaryUtil.composableLambda(-1047230576, new SwitchContentLambda((byte) 1, checked), composer), colors, composer, 196614, 404);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SwitchRowLambda(title, subtitle, checked, onCheckedChange, i, (byte) 0);
        }
    }

    /**
     * Outlined circular icon button of size 34 with a 1.12 border, whose content draws the icon
     * with its description and an optional tint. The defaults mask marks omitted arguments: bit 4
     * means the tint was omitted (null) and bit 8 means the modifier was omitted
     * (DefaultModifier).
     */
    public static final void drawIconButton(ImageVector icon, String description, Defaults3 tint, Modifier modifier, FrameListener onClick, Composer composer, int i, int defaults) {
        composer.startRestartGroup(1904708376);
        int dirty = (composer.changed(icon) ? 4 : 2) | i;
        if ((i & 0x30) == 0) {
            dirty |= composer.changed(description) ? 32 : 16;
        }
        int tintDefault = defaults & 4;
        int withTint;
        if (tintDefault != 0) {
            // An omitted tint gets the fixed pattern 0x180, so it never counts as changed, because
            // the skip test reads only its 0x80 bit.
            withTint = dirty | 0x180;
        } else {
            withTint = dirty | (composer.changed(tint) ? 256 : 128);
        }
        int modifierDefault = defaults & 8;
        int withModifier;
        if (modifierDefault != 0) {
            withModifier = withTint | 0xc00;
        } else {
            withModifier = withTint | (composer.changed(modifier) ? 2048 : 1024);
        }
        // onClick is probed only when the caller left its bits (0x6000) empty.
        if ((i & 0x6000) == 0) {
            withModifier |= composer.changedInstance(onClick) ? 16384 : 8192;
        }
        Defaults3 actualTint;
        Modifier actualModifier;
        // 0x2493 covers the force bit plus all five slots; 9362 is 2 + 16 + 128 + 1024 + 8192,
        // every slot unchanged, which skips the body.
        if (composer.shouldExecute(withModifier & 1, (withModifier & 0x2493) != 9362)) {
            if (tintDefault != 0) {
                actualTint = null;
            } else {
                actualTint = tint;
            }
            if (modifierDefault != 0) {
                actualModifier = DefaultModifier.INSTANCE;
            } else {
                actualModifier = modifier;
            }
            Buttons.iconButton(onClick, Borders.outlined(SizeModifiers.sizeSquare(actualModifier, 34.0F), RoundShapes.CIRCLE, 1.12F), false, null, null,
                    BinaryUtil.composableLambda(-918505030, new ButtonContentLambda(icon, description, actualTint, (byte) 8), composer), composer,
                    withModifier >> 12 & 0xe | 0x180000, 60);
        } else {
            // When skipped, the restart block receives the tint and modifier as passed, and the
            // defaults mask still resolves omitted ones on the next run.
            composer.skipToGroupEnd();
            actualTint = tint;
            actualModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IconButtonRestartLambda(icon, description, actualTint, actualModifier, onClick, i, defaults);
        }
    }

    /**
     * Floating circular handle pinned to an edge. It remembers a menu-open flag and a drag
     * tracker, launches an effect that receives handleActive, reports its placement to UiState,
     * and offsets itself with a lambda built from an edge-specific id and the session. Its content
     * receives the edge, tracker, state, session, store and menu flag.
     */
    public static final void drawFloatingHandle(MirrorSession mirrorSession, SettingsStore settingsStore, Edge edge, Modifier modifier, Composer composer, int i) {
        composer.startRestartGroup(1482277328);
        int dirty = i | (composer.changedInstance(mirrorSession) ? 4 : 2) | (composer.changedInstance(settingsStore) ? 32 : 16)
                | (composer.changed(edge.ordinal()) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            UiState uiState = mirrorSession.uiState;
            Object cached = composer.rememberedValue();
            EmptyMarker empty = ShapeDefaults.defaultInstance;
            if (cached == empty) {
                cached = StateHelpers.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cached);
            }
            ConfigValue menuOpen = (ConfigValue) cached;
            Object trackerCached = composer.rememberedValue();
            if (trackerCached == empty) {
                trackerCached = new DragTracker();
                composer.updateRememberedValue(trackerCached);
            }
            DragTracker dragTracker = (DragTracker) trackerCached;
            Boolean active = (Boolean) uiState.handleActive.getValue();
            // getClass() makes a null handleActive value throw before it is passed to the effect.
            active.getClass();
            boolean stateChanged = composer.changedInstance(uiState);
            Object effectCached = composer.rememberedValue();
            int handleId = 21;
            if (stateChanged || effectCached == empty) {
                // The effect lambda closes over UiState and the drag tracker, and is recreated
                // when the state instance changes.
                effectCached = new CoroutineLambda(uiState, dragTracker, null, (byte) 21);
                composer.updateRememberedValue(effectCached);
            }
            // active is passed alongside the lambda, so a change in handleActive's value reaches
            // launchedEffect as a new argument.
            Effects.launchedEffect((BinaryBlock) effectCached, composer, active);
            // handleId maps ordinal 0 to 20, ordinal 1 to 22 and ordinal 2 to 21, the initial
            // value; any other ordinal reports a missing branch and returns.
            int ordinal = edge.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Errors.noWhenBranch();
                        return;
                    }
                } else {
                    handleId = 22;
                }
            } else {
                handleId = 20;
            }
            boolean stateChangedAgain = composer.changedInstance(uiState);
            Object positionCached = composer.rememberedValue();
            if (stateChangedAgain || positionCached == empty) {
                positionCached = new PositionLambda(uiState, (byte) 20);
                composer.updateRememberedValue(positionCached);
            }
            Modifier placed = Cache.onPlaced(modifier, (ActionFunction) positionCached);
            // The offset lambda is rebuilt when handleId changes, when the session's bits read 4,
            // or when bit 8 is set and changedInstance finds a new session.
            boolean offsetChanged = composer.changed(handleId) | ((dirty & 0xe) == 4 || (dirty & 8) != 0 && composer.changedInstance(mirrorSession));
            Object offsetCached = composer.rememberedValue();
            if (offsetChanged || offsetCached == empty) {
                offsetCached = new HandleOffsetLambda(handleId, mirrorSession);
                composer.updateRememberedValue(offsetCached);
            }
            // The surface color is the panel container at 86 percent alpha.
            Surfaces.surface(ComposeNodes.offsetBy(placed, (ActionFunction) offsetCached), RoundShapes.CIRCLE,
                    Defaults3.withAlpha(0.86F, ((Style) composer.consume(ThemeLocals.LOCAL_STYLE)).colors.panelContainer), 0L, 3.0F, 0.0F,
                    BinaryUtil.composableLambda(-340254763, new HandleContentLambda(edge, dragTracker, uiState, mirrorSession, settingsStore, menuOpen), composer),
                    composer, 12607488, 104);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposeLambda(mirrorSession, settingsStore, edge, modifier, i);
        }
    }

    /**
     * Fills the available size with a constraints-aware box whose content lambda receives the
     * store, UiState and the session. Masking with 0x13 gives 18 when the session and store are
     * both unchanged, and then the body is skipped.
     */
    public static final void drawScreenArea(MirrorSession mirrorSession, SettingsStore settingsStore, Composer composer, int i) {
        composer.startRestartGroup(347984842);
        int dirty = (composer.changedInstance(mirrorSession) ? 4 : 2) | i | (composer.changedInstance(settingsStore) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            UiState uiState = mirrorSession.uiState;
            Widgets.boxWithConstraints(SizeModifiers.FILL_MAX_SIZE, null,
                    BinaryUtil.composableLambda(-1315606624, new RowLambda(settingsStore, uiState, mirrorSession), composer), composer, 3078);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MainContentLambda(mirrorSession, settingsStore, i, (byte) 2);
        }
    }

    // Picks the edge nearest to a position packed as (x in the high 32 bits, y in the low 32 bits).
    public static final Edge nearestEdge(float width, long position) {
        // Candidates come in the order TOP (y), LEFT (x) and RIGHT (width minus x); the scan below
        // keeps the first minimum, so ties go to the earlier edge. For example, width 1000, x 900
        // and y 300 give distances 300, 900 and 100, so RIGHT wins; with x 300 and y 300, TOP wins
        // the tie with LEFT.
        Pair[] candidates = new Pair[3];
        Float toTop = Float.intBitsToFloat((int) (0xffffffffL & position));
        candidates[0] = new Pair(Edge.TOP, toTop);
        int xBits = (int) (position >> 32);
        Float toLeft = Float.intBitsToFloat(xBits);
        candidates[1] = new Pair(Edge.LEFT, toLeft);
        // Distances are not clamped, so a point past the right side gives a negative RIGHT
        // distance, which is smaller than any non-negative distance.
        Float toRight = width - Float.intBitsToFloat(xBits);
        candidates[2] = new Pair(Edge.RIGHT, toRight);
        Iterator iterator = ListCursor.listOf(candidates).iterator();
        if (iterator.hasNext()) {
            Object nearest = iterator.next();
            if (iterator.hasNext()) {
                float nearestDistance = ((Number) ((Pair) nearest).second).floatValue();
                do {
                    Object candidate = iterator.next();
                    float distance = ((Number) ((Pair) candidate).second).floatValue();
                    // Float.compare ranks NaN above every number, so a NaN distance never replaces
                    // the current nearest edge.
                    if (Float.compare(nearestDistance, distance) > 0) {
                        nearest = candidate;
                        nearestDistance = distance;
                    }
                } while (iterator.hasNext());
            }
            return (Edge) ((Pair) nearest).first;
        }
        Errors.noSuchElement();
        return null;
    }

    // Returns the handle center for the edge, packed as (x in the high 32 bits, y in the low 32 bits).
    public static final long handleOffset(float width, float inset, float height, DensityScope density, Edge edge, float fraction) {
        // Handle size in pixels is 60 by 38 dp for TOP and 38 by 60 for side edges, matching the
        // box in drawEdgeHandle.
        float handleWidth;
        float handleHeight;
        if (edge == Edge.TOP) {
            handleWidth = density.toPx(60.0F);
            handleHeight = density.toPx(38.0F);
        } else {
            handleWidth = density.toPx(38.0F);
            handleHeight = density.toPx(60.0F);
        }
        // Width is packed in the high half and height in the low half, so the branches below read
        // them back in the same layout as the returned position.
        long size = (long) Float.floatToRawIntBits(handleWidth) << 32 | Float.floatToRawIntBits(handleHeight) & 0xffffffffL;
        // Ordinal 0 puts x at fraction times width and y at half the handle height plus inset.
        // Ordinal 1 puts x at half the handle width plus inset. Ordinal 2 puts x at width minus
        // inset minus half the handle width. Both side cases use fraction times height for y.
        int ordinal = edge.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // Example: density 2, width 1080, inset 8, height 2000 and fraction 0.5 give a
                    // side handle width of 76 px, so x = 1080 - 8 - 38 = 1034 and y = 1000.
                    return (long) Float.floatToRawIntBits(width - inset - Float.intBitsToFloat((int) (size >> 32)) / 2.0F) << 32
                            | Float.floatToRawIntBits(fraction * height) & 0xffffffffL;
                }
                Errors.noWhenBranch();
                return 0L;
            }
            // With the same inputs, x = 38 + 8 = 46 and y = 1000.
            return (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32)) / 2.0F + inset) << 32
                    | Float.floatToRawIntBits(fraction * height) & 0xffffffffL;
        }
        // For ordinal 0 on the TOP edge at density 2, width 1080, inset 8 and fraction 0.5: the
        // handle height is 76 px, so y = 38 + 8 = 46 and x = 540.
        float y = Float.intBitsToFloat((int) (size & 0xffffffffL)) / 2.0F + inset;
        return (long) Float.floatToRawIntBits(fraction * width) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Clickable card for the first task in the queue that reports itself active; with no active
     * task, it closes its group and draws nothing. The width is capped at 360 with padding 16 and
     * 8, and the color is the panel container at 92 percent alpha.
     */
    public static final void drawActiveTaskCard(FileCopyQueue queue, FrameListener onClick, Composer composer, int i) {
        composer.startRestartGroup(1950361674);
        int dirty = (composer.changedInstance(queue) ? 4 : 2) | i | (composer.changedInstance(onClick) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ListIterator iterator = queue.tasks.listIterator();
            Object found;
            // A linear scan from the front, so the first active task wins even when several are
            // active; for example, [done, active A, active B] shows A.
            do {
                StateListIterator stateIterator = (StateListIterator) iterator;
                if (!stateIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = stateIterator.next();
            } while (!((FileCopyTask2) found).isActive());
            FileCopyTask2 activeTask = (FileCopyTask2) found;
            if (activeTask == null) {
                // With no active task, the group is closed and a restart block installed before
                // returning, which keeps the groups balanced.
                ScopeUpdate scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new QueueLambda(queue, onClick, i, (byte) 0);
                    return;
                }
                return;
            }
            Modifier cardModifier = SizeModifiers.widthIn(ListCursor.paddingSymmetric(DefaultModifier.INSTANCE, 16.0F, 8.0F), Float.NaN, 360.0F);
            CompositionLocalKey styleKey = ThemeLocals.LOCAL_STYLE;
            // dirty >> 3 & 0xe moves onClick's bits into slot 0, its position in clickableSurface.
            Surfaces.clickableSurface(onClick, cardModifier, false, ((Style) composer.consume(styleKey)).shapes.large,
                    Defaults3.withAlpha(0.92F, ((Style) composer.consume(styleKey)).colors.panelContainer), 0L, 0.0F, 0.0F, null, null,
                    BinaryUtil.composableLambda(1747722335, new TaskLambda(activeTask, (byte) 4), composer), composer, dirty >> 3 & 0xe | 0x30, 996);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new QueueLambda(queue, onClick, i, (byte) 1);
        }
    }
}
