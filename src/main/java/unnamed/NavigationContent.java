/*
 * Composes a navigation screen body as a three-argument content callback that takes a
 * PaddingValues, a Composer and change flags, and returns Unit. Outer padding is picked from the
 * LayoutState, either fixed or by window size class, and added to the scope's own padding. A
 * GridState is remembered and sent back to its start when FeedbackSender's enabled flag turns
 * on. One box node is emitted, and LazyGrid fills it using single columns on wide layouts
 * and adaptive ones otherwise. Cached objects live in the composer's remembered-value slots,
 * so the order of rememberedValue calls must stay fixed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class NavigationContent implements Function3 {
    public final ArrayList tailnetPeers;
    public final MutableState pinHintState;
    public final StateObserver onHostClick;
    public final boolean pinSupported;
    public final Task onAdd;
    public final HostStore hostStore;
    public final ArrayList pickedHosts;
    public final HomeLayout layoutState;
    public final DiscoveryManager discoveryManager;
    public final MutableState editState;
    public final Context context;
    public final Resources resources;
    public final CoroutineScope scope;
    public final MutableState tailnetState;
    public final ArrayList lanPeers;

    /**
     * Only stores the arguments, each in the field of the same name; the three MutableStates are
     * editState, pinHintState and tailnetState in that order.
     */
    public NavigationContent(HomeLayout layoutState, HostStore hostStore, DiscoveryManager discoveryManager, MutableState editState, Context context, Resources resources, CoroutineScope scope, StateObserver onHostClick, Task onAdd, ArrayList lanPeers, ArrayList pickedHosts, ArrayList tailnetPeers, boolean pinSupported, MutableState pinHintState, MutableState tailnetState) {
        this.layoutState = layoutState;
        this.hostStore = hostStore;
        this.discoveryManager = discoveryManager;
        this.editState = editState;
        this.context = context;
        this.resources = resources;
        this.scope = scope;
        this.onHostClick = onHostClick;
        this.onAdd = onAdd;
        this.lanPeers = lanPeers;
        this.pickedHosts = pickedHosts;
        this.tailnetPeers = tailnetPeers;
        this.pinSupported = pinSupported;
        this.pinHintState = pinHintState;
        this.tailnetState = tailnetState;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        PaddingValues scopePadding = (PaddingValues) obj;
        PaddingValues paddingValuesW = null;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // When bits 1 and 2 of the incoming flags are both clear, the scope's change state is
        // unknown, so the composer is asked directly; 4 is merged in if the scope changed and 2 if
        // not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scopePadding) ? 4 : 2;
        }
        // The second argument is false only when, of bits 0, 1 and 4, exactly bits 1 and 4 are
        // set; for example, flags 18 give false while 20 give true.
        if (composer.shouldExecute((changed & 19) != 18, changed & 1)) {
            int layoutDirection = ComposerHelper.context(composer).getResources().getConfiguration().getLayoutDirection();
            // Fixed padding overrides the size class; otherwise the horizontal padding grows with
            // the width class: 32 for EXPANDED, 24 for MEDIUM and 16 for every other class.
            if (layoutState.fixedPadding) {
                paddingValuesW = new PaddingValues(48.0f, 24.0f, 48.0f, 24.0f);
            } else {
                WindowSizeClass windowSizeClass = layoutState.sizeClass;
                if (windowSizeClass == WindowSizeClass.EXPANDED) {
                    paddingValuesW = new PaddingValues(32.0f, 0.0f, 32.0f, 0.0f);
                } else if (windowSizeClass == WindowSizeClass.MEDIUM) {
                    paddingValuesW = new PaddingValues(24.0f, 0.0f, 24.0f, 0.0f);
                } else {
                    paddingValuesW = new PaddingValues(16.0f, 0.0f, 16.0f, 0.0f);
                }
            }
            // Each side sums the scope padding and the chosen padding; start and end are resolved
            // through layoutDirection, while top and bottom are read directly.
            float scopeStart = scopePadding.startPadding(layoutDirection);
            float chosenStart = paddingValuesW.startPadding(layoutDirection);
            float scopeEnd = scopePadding.endPadding(layoutDirection);
            float chosenEnd = paddingValuesW.endPadding(layoutDirection);
            float top = scopePadding.topPadding() + paddingValuesW.top;
            float bottom = scopePadding.bottomPadding() + paddingValuesW.bottom;
            // Extra bottom space is 88 on wide layouts and 24 otherwise; for example, a scope
            // bottom of 10 and a chosen bottom of 16 on a wide layout give 10 + 16 + 88 = 114.
            float extraBottom = layoutState.isWide() ? 88.0f : 24.0f;
            PaddingValues paddingValues = new PaddingValues(chosenStart + scopeStart, top, chosenEnd + scopeEnd, bottom + extraBottom);
            GridState scaffoldStateA = GridState.remember(composer);
            boolean zBooleanValue = ((Boolean) FeedbackSender.enabledFlow.getValue()).booleanValue();
            Object objK = composer.rememberedValue();
            Object composerEmpty = Composer.Companion.getEmpty();
            if (objK == composerEmpty) {
                // Seeded with the current flag on first composition, so a flag that is already
                // enabled does not count as a change.
                objK = new int[]{zBooleanValue ? 1 : 0};
                composer.updateRememberedValue(objK);
            }
            // Back to the first position once the flag turns on while at the top.
            int[] iArr = (int[]) objK;
            int lastValue = iArr[0];
            // Only a rise from 0 to 1 triggers the reset; a flag that stays on or turns off does
            // nothing.
            if ((zBooleanValue ? 1 : 0) > lastValue) {
                if (scaffoldStateA.firstVisibleItemIndex() == 0 && scaffoldStateA.firstVisibleItemScrollOffset() == 0) {
                    // When a scroll is under way, a ScaffoldScrollTask is also launched on the
                    // screen's scope to stop it, in addition to the immediate scroll below.
                    if (scaffoldStateA.isScrollInProgress()) {
                        ScaffoldScrollTask scrollTask = new ScaffoldScrollTask(scaffoldStateA, (byte) 2);
                        EffectRunner.launch(this.scope, null, scrollTask, 3);
                    }
                    scaffoldStateA.scrollToIndex(0, false);
                }
            }
            // Stored on every pass, so the next pass compares against this pass's flag.
            iArr[0] = zBooleanValue ? 1 : 0;
            ScaffoldOptions scaffoldOptions = ScaffoldOptions.current(composer);
            boolean zF = composer.changed(scaffoldStateA);
            Object objK2 = composer.rememberedValue();
            // Rebuilt whenever the remembered ScaffoldState instance changes, with shape and
            // offset factories bound to hostStore.
            if (zF || objK2 == composerEmpty) {
                objK2 = new ScaffoldLayoutState(scaffoldStateA, new ShapeFactory(hostStore, (byte) 23), new ShapeFactory(hostStore, (byte) 14));
                composer.updateRememberedValue(objK2);
            }
            ScaffoldLayoutState scaffoldLayoutState = (ScaffoldLayoutState) objK2;
            // Refreshed on every executed pass rather than only when the layout state is rebuilt,
            // so it follows padding and density changes.
            scaffoldLayoutState.startPadding = paddingValues.startPadding(layoutDirection) * ComposerHelper.context(composer).getResources().getDisplayMetrics().density;
            FillModifier sizeModifier = ModifierUtils.fillMaxSize;
            CompositionValue compositionValueC = new BoxPolicy(BoxAlignment.topStart, false);
            int iHashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap composerStateL = composer.getCurrentCompositionLocalMap();
            Modifier modifierX = ComposerHelper.materialize(composer, sizeModifier);
            NodeSetter.setModifier.getClass();
            // Emits one box node, created while inserting and reused otherwise. The measure
            // policy, local map and key hash are set before syncNode, and the modifier after it.
            // composer.endNode() further down closes this node.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(NodeConstructor.of(composer));
            } else {
                composer.useNode();
            }
            ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, compositionValueC);
            ComposerHelper.set(NodeSetter.setLocals, composer, composerStateL);
            ComposerHelper.set(NodeSetter.setCompoundHash, composer, Integer.valueOf(iHashCode));
            ComposerHelper.applyPending(composer);
            ComposerHelper.set(NodeSetter.setModifier, composer, modifierX);
            Object layoutStrategy;
            if (layoutState.isWide()) {
                layoutStrategy = new GridColumns();
            } else {
                layoutStrategy = new GridColumns(200.0f);
                if (Float.compare(200.0f, 0.0f) <= 0) {
                    Errors.illegalArgument("Provided min size should be larger than zero.");
                }
            }
            // Wide layouts cap the width at 720 before filling; narrow layouts fill with no cap.
            Modifier modifierM = layoutState.isWide() ? ModifierUtils.fillMaxWidth(ModifierUtils.widthIn(EmptyModifier.INSTANCE, Float.NaN, 720.0f), 1.0f) : ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f);
            boolean zH = composer.changedInstance(scaffoldOptions);
            Object objK3 = composer.rememberedValue();
            // The two ActionCallbacks differ only in their tag, 0 and 1, and are recreated when
            // the ScaffoldOptions instance changes; both are passed to ScaffoldConnection together
            // with the layout state.
            if (zH || objK3 == composerEmpty) {
                objK3 = new ActionCallback(scaffoldOptions, (byte) 0);
                composer.updateRememberedValue(objK3);
            }
            Task task = (Task) objK3;
            boolean zH2 = composer.changedInstance(scaffoldOptions);
            Object objK4 = composer.rememberedValue();
            if (zH2 || objK4 == composerEmpty) {
                objK4 = new ActionCallback(scaffoldOptions, (byte) 1);
                composer.updateRememberedValue(objK4);
            }
            Modifier modifierE = modifierM.then(new ScaffoldConnection(scaffoldLayoutState, task, (Task) objK4));
            float verticalSpacing = 16.0f;
            // Both spacings resolve to 8 on wide layouts and 16 otherwise; the second one is
            // passed to the renderer before the first.
            float horizontalSpacing = layoutState.isWide() ? 8.0f : 16.0f;
            LineArrangement horizontalArrangement = new LineArrangement(Gravity.START, horizontalSpacing);
            if (layoutState.isWide()) {
                verticalSpacing = 8.0f;
            }
            LineArrangement verticalArrangement = new LineArrangement(Gravity.TOP, verticalSpacing);
            // The menu content is rebuilt when any listed input reports a change; the
            // non-short-circuit OR makes every check run.
            boolean zH3 = composer.changedInstance(this.hostStore) | composer.changed(layoutState) | composer.changedInstance(this.discoveryManager) | composer.changed(this.editState) | composer.changedInstance(this.context) | composer.changed(this.pinSupported) | composer.changedInstance(this.resources) | composer.changedInstance(this.scope) | composer.changedInstance(scaffoldLayoutState) | composer.changed(this.onHostClick) | composer.changed(this.pinHintState) | composer.changed(this.onAdd) | composer.changedInstance(this.lanPeers) | composer.changedInstance(this.pickedHosts) | composer.changedInstance(this.tailnetPeers) | composer.changed(this.tailnetState);
            Object objK5 = composer.rememberedValue();
            if (zH3 || objK5 == composerEmpty) {
                objK5 = new TailnetMenuContent(this.hostStore, this.layoutState, this.lanPeers, this.tailnetPeers, this.discoveryManager, this.editState, this.context, this.pinSupported, this.resources, this.scope, scaffoldLayoutState, this.onHostClick, this.pinHintState, this.onAdd, this.pickedHosts, this.tailnetState);
                composer.updateRememberedValue(objK5);
            }
            // Renders with the chosen strategy, the combined modifier, the ScaffoldState and the
            // summed padding, with the remembered TailnetMenuContent as the content observer.
            LazyGrid.render(layoutStrategy, modifierE, scaffoldStateA, paddingValues, verticalArrangement, horizontalArrangement, null, false, null, (StateObserver) objK5, composer, 0);
            composer.endNode();
        } else {
            // Nothing is recomposed when the composer allows skipping; Unit is returned either
            // way.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
