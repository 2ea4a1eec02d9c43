/*
 * Draws one entry of a lazily built host list, being called with the item scope, the item index,
 * the composer and change flags. It takes the SavedHost at that index, picks its icon, builds or
 * reuses the callbacks the entry needs and chooses a highlight or plain modifier. It then hands
 * everything to HomeRows.hostCard when layoutState is a grid, or to HomeRows.hostRow
 * otherwise. Each callback follows one caching pattern: the rememberedValue() is kept unless
 * it is the EMPTY marker or one of its inputs is flagged, in which case a new callback is built
 * and passed to updateRememberedValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;

public final class HostItemContent implements Function4 {

    /**
     * Read with the index argument of invoke; an index outside the list makes get throw
     * IndexOutOfBoundsException.
     */
    public final List hosts;
    public final DiscoveryManager discoveryManager;
    public final MutableState editState;
    public final Context context;
    public final HostStore hostStore;
    public final boolean extraActionEnabled;
    public final Resources resources;
    public final CoroutineScope scope;
    public final ScaffoldLayoutState selectionState;
    public final HomeLayout layoutState;
    public final StateObserver onHostClick;
    public final MutableState extraState;

    public HostItemContent(List hosts, DiscoveryManager discoveryManager, MutableState editState, Context context, HostStore hostStore, boolean extraActionEnabled, Resources resources, CoroutineScope scope, ScaffoldLayoutState selectionState, HomeLayout layoutState, StateObserver onHostClick, MutableState extraState) {
        this.hosts = hosts;
        this.discoveryManager = discoveryManager;
        this.editState = editState;
        this.context = context;
        this.hostStore = hostStore;
        this.extraActionEnabled = extraActionEnabled;
        this.resources = resources;
        this.scope = scope;
        this.selectionState = selectionState;
        this.layoutState = layoutState;
        this.onHostClick = onHostClick;
        this.extraState = extraState;
    }

    // Renders one saved host either as a card or as a list row.
    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope itemScope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedInput = ((Number) changedArg).intValue();
        int changed;
        // When the incoming flags hold nothing under mask 6, that slot is filled with 4 or 2,
        // depending on composer.changed(itemScope); otherwise the caller's bits are kept as they are.
        if ((changedInput & 6) == 0) {
            changed = (composer.changed(itemScope) ? 4 : 2) | changedInput;
        } else {
            changed = changedInput;
        }
        // The index slot under mask 48 is filled the same way, with 32 or 16 from
        // composer.changed(index).
        if ((changedInput & 48) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // The second argument is false only when the bits under mask 147 equal exactly 146, which
        // means 2, 16 and 128 are set and 1 is clear. For example, changed 18 gives 18, so it is
        // true. When N returns false, the whole body is skipped and Q is called instead.
        if (composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            SavedHost host = (SavedHost) this.hosts.get(index);
            composer.startReplaceGroup(814031825);
            HostIconCompanion iconCompanion = HostIcon.Companion;
            String serviceName = host.serviceName;
            String address = host.address;
            // A model that the discovery manager finds for this service name and address wins; the
            // saved model picks the icon only when the lookup returns null.
            String discoveredModel = this.discoveryManager.lookupModel(serviceName, address);
            HostIcon icon = iconCompanion.fromModel(discoveredModel == null ? host.model : discoveredModel);
            MutableState editState = this.editState;
            boolean editChanged = composer.changed(editState) | composer.changedInstance(host);
            Object editValue = composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (editChanged || editValue == emptyMarker) {
                // The same HostCallback class serves the edit and wake actions, told apart by the
                // byte tag: 2 here and 3 for wake.
                editValue = new HostCallback(host, editState, (byte) 2);
                composer.updateRememberedValue(editValue);
            }
            Task onEdit = (Task) editValue;
            Context context = this.context;
            boolean contextChanged = composer.changedInstance(context) | composer.changedInstance(host);
            HostStore hostStore = this.hostStore;
            boolean storeChanged = contextChanged | composer.changedInstance(hostStore);
            Object storeValue = composer.rememberedValue();
            if (storeChanged || storeValue == emptyMarker) {
                storeValue = new HostStoreCallback(context, host, hostStore);
                composer.updateRememberedValue(storeValue);
            }
            Task onStoreAction = (Task) storeValue;
            Task onExtraAction;
            // The extra action exists only when extraActionEnabled is set; otherwise null is
            // passed on to the card or row.
            if (this.extraActionEnabled) {
                composer.startReplaceGroup(814270338);
                // The extra callback is rebuilt when context, host, resources or scope is flagged.
                // extraState is captured but is not among the checked inputs, so a change to it
                // alone does not trigger a rebuild.
                boolean extraChanged = composer.changedInstance(context) | composer.changedInstance(host) | composer.changedInstance(this.resources) | composer.changedInstance(this.scope);
                Object extraValue = composer.rememberedValue();
                if (extraChanged || extraValue == emptyMarker) {
                    CoroutineScope scope = this.scope;
                    MutableState extraState = this.extraState;
                    Resources resources = this.resources;
                    ExtraActionCallback extraCallback = new ExtraActionCallback(context, host, resources, scope, extraState);
                    composer.updateRememberedValue(extraCallback);
                    extraValue = extraCallback;
                }
                onExtraAction = (Task) extraValue;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(814858810);
                composer.endReplaceGroup();
                onExtraAction = null;
            }
            Task onWake;
            // An empty wakeMac means no wake action and leaves onWake null. Every branch here,
            // even one that builds nothing, brackets its work with V, a branch-specific constant
            // and p(false), so both outcomes make matching calls.
            if (host.wakeMac.length() == 0) {
                composer.startReplaceGroup(814924282);
                composer.endReplaceGroup();
                onWake = null;
            } else {
                composer.startReplaceGroup(814935784);
                boolean wakeChanged = composer.changedInstance(context) | composer.changedInstance(host);
                Object wakeValue = composer.rememberedValue();
                if (wakeChanged || wakeValue == emptyMarker) {
                    wakeValue = new HostCallback(context, host, (byte) 3);
                    composer.updateRememberedValue(wakeValue);
                }
                onWake = (Task) wakeValue;
                composer.endReplaceGroup();
            }
            ScaffoldLayoutState selectionState = this.selectionState;
            Modifier itemModifier;
            // Only the host whose id equals the selection state's highlighted id gets the
            // highlight modifier, wired to a SelectionCallback on that state; every other host
            // uses LazyItemScope.animateItem(itemScope).
            if (Equality.areEqual(selectionState.highlightedHostId.getValue(), host.id)) {
                composer.startReplaceGroup(-1082080236);
                HighlightRequest highlightRequest = new HighlightRequest();
                boolean selectionChanged = composer.changedInstance(selectionState);
                Object selectionValue = composer.rememberedValue();
                if (selectionChanged || selectionValue == emptyMarker) {
                    selectionValue = new SelectionCallback(selectionState, (byte) 2);
                    composer.updateRememberedValue(selectionValue);
                }
                itemModifier = GraphicsLayers.graphicsLayer(highlightRequest, (StateObserver) selectionValue);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1082073264);
                composer.endReplaceGroup();
                itemModifier = LazyItemScope.animateItem(itemScope);
            }
            boolean grid = this.layoutState.isGrid();
            StateObserver onHostClick = this.onHostClick;
            if (grid) {
                composer.startReplaceGroup(-1082071461);
                boolean clickChanged = composer.changed(onHostClick) | composer.changedInstance(host);
                Object clickValue = composer.rememberedValue();
                if (clickChanged || clickValue == emptyMarker) {
                    // Card clicks use tag 0 and row clicks use tag 1, and each is cached inside
                    // its own branch.
                    clickValue = new StateSetterAction(onHostClick, host, (byte) 0);
                    composer.updateRememberedValue(clickValue);
                }
                HomeRows.hostCard(host, icon, itemModifier, (Task) clickValue, onEdit, onStoreAction, onWake, onExtraAction, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1082067641);
                String name = host.name;
                String status;
                // The first row line shows the ask-permission string when askToConnect is set, and
                // the username otherwise.
                if (host.askToConnect) {
                    composer.startReplaceGroup(-1082066032);
                    status = Strings.stringResource(R.string.hosts_ask_permission, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1082064277);
                    composer.endReplaceGroup();
                    status = host.username;
                }
                // The row shows two lines: the status above host.subtitle(context).
                List lines = CollectionsKt.listOf(new String[]{status, host.subtitle(context)});
                boolean clickChanged = composer.changed(onHostClick) | composer.changedInstance(host);
                Object clickValue = composer.rememberedValue();
                if (clickChanged || clickValue == emptyMarker) {
                    clickValue = new StateSetterAction(onHostClick, host, (byte) 1);
                    composer.updateRememberedValue(clickValue);
                }
                // In row form, the edit, store, wake and extra actions go into a remembered
                // HostMenuContent lambda rather than being passed directly as they are to the
                // card. Null wake or extra actions are passed through as null.
                HomeRows.hostRow(name, icon, lines, itemModifier, (Task) clickValue, false, ComposableLambdaKt.rememberComposableLambda(466037200, true, new HostMenuContent(onEdit, onStoreAction, onWake, onExtraAction), composer, 54), composer, 1572864, 32);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
