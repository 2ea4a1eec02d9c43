/*
 * Draws one entry of a lazily built host list, being called with the item scope, the item index,
 * the composer and change flags. It takes the SavedHost at that index, picks its icon, builds or
 * reuses the callbacks the entry needs and chooses a highlight or plain modifier. It then hands
 * everything to ColorSpaces.hostCard when layoutState is a grid, or to ColorSpaces.hostRow
 * otherwise. Each callback follows one caching pattern: the value from composer.K() is kept unless
 * it is the EMPTY marker or one of its inputs is flagged, in which case a new callback is built
 * and passed to e0.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.mirra.android.R;

import java.util.List;

public final class HostItemContent implements Function4 {

    /**
     * Read with the index argument of invoke; an index outside the list makes get throw
     * IndexOutOfBoundsException.
     */
    public final List hosts;
    public final DiscoveryManager discoveryManager;
    public final ConfigValue editState;
    public final Context context;
    public final HostStore hostStore;
    public final boolean extraActionEnabled;
    public final Resources resources;
    public final Scope scope;
    public final ScaffoldLayoutState selectionState;
    public final LayoutState layoutState;
    public final StateObserver onHostClick;
    public final ConfigValue extraState;

    public HostItemContent(List hosts, DiscoveryManager discoveryManager, ConfigValue editState, Context context, HostStore hostStore, boolean extraActionEnabled, Resources resources, Scope scope, ScaffoldLayoutState selectionState, LayoutState layoutState, StateObserver onHostClick, ConfigValue extraState) {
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
        // depending on composer.f(itemScope); otherwise the caller's bits are kept as they are.
        if ((changedInput & 6) == 0) {
            changed = (composer.f(itemScope) ? 4 : 2) | changedInput;
        } else {
            changed = changedInput;
        }
        // The index slot under mask 48 is filled the same way, with 32 or 16 from
        // composer.d(index).
        if ((changedInput & 48) == 0) {
            changed |= composer.d(index) ? 32 : 16;
        }
        // The second argument is false only when the bits under mask 147 equal exactly 146, which
        // means 2, 16 and 128 are set and 1 is clear. For example, changed 18 gives 18, so it is
        // true. When N returns false, the whole body is skipped and Q is called instead.
        if (composer.N(changed & 1, (changed & 147) != 146)) {
            SavedHost host = (SavedHost) this.hosts.get(index);
            composer.V(814031825);
            HostIconCompanion iconCompanion = HostIcon.Companion;
            String serviceName = host.serviceName;
            String address = host.address;
            // A model that the discovery manager finds for this service name and address wins; the
            // saved model picks the icon only when the lookup returns null.
            String discoveredModel = this.discoveryManager.lookupModel(serviceName, address);
            HostIcon icon = HostPortParser.parseHostIcon(discoveredModel == null ? host.model : discoveredModel);
            ConfigValue editState = this.editState;
            boolean editChanged = composer.f(editState) | composer.h(host);
            Object editValue = composer.K();
            EmptyMarker emptyMarker = ComposerEmpty.EMPTY;
            if (editChanged || editValue == emptyMarker) {
                // The same HostCallback class serves the edit and wake actions, told apart by the
                // byte tag: 2 here and 3 for wake.
                editValue = new HostCallback(host, editState, (byte) 2);
                composer.e0(editValue);
            }
            Task onEdit = (Task) editValue;
            Context context = this.context;
            boolean contextChanged = composer.h(context) | composer.h(host);
            HostStore hostStore = this.hostStore;
            boolean storeChanged = contextChanged | composer.h(hostStore);
            Object storeValue = composer.K();
            if (storeChanged || storeValue == emptyMarker) {
                storeValue = new HostStoreCallback(context, host, hostStore);
                composer.e0(storeValue);
            }
            Task onStoreAction = (Task) storeValue;
            Task onExtraAction;
            // The extra action exists only when extraActionEnabled is set; otherwise null is
            // passed on to the card or row.
            if (this.extraActionEnabled) {
                composer.V(814270338);
                // The extra callback is rebuilt when context, host, resources or scope is flagged.
                // extraState is captured but is not among the checked inputs, so a change to it
                // alone does not trigger a rebuild.
                boolean extraChanged = composer.h(context) | composer.h(host) | composer.h(this.resources) | composer.h(this.scope);
                Object extraValue = composer.K();
                if (extraChanged || extraValue == emptyMarker) {
                    Scope scope = this.scope;
                    ConfigValue extraState = this.extraState;
                    Resources resources = this.resources;
                    ExtraActionCallback extraCallback = new ExtraActionCallback(context, host, resources, scope, extraState);
                    composer.e0(extraCallback);
                    extraValue = extraCallback;
                }
                onExtraAction = (Task) extraValue;
                composer.p(false);
            } else {
                composer.V(814858810);
                composer.p(false);
                onExtraAction = null;
            }
            Task onWake;
            // An empty wakeMac means no wake action and leaves onWake null. Every branch here,
            // even one that builds nothing, brackets its work with V, a branch-specific constant
            // and p(false), so both outcomes make matching calls.
            if (host.wakeMac.length() == 0) {
                composer.V(814924282);
                composer.p(false);
                onWake = null;
            } else {
                composer.V(814935784);
                boolean wakeChanged = composer.h(context) | composer.h(host);
                Object wakeValue = composer.K();
                if (wakeChanged || wakeValue == emptyMarker) {
                    wakeValue = new HostCallback(context, host, (byte) 3);
                    composer.e0(wakeValue);
                }
                onWake = (Task) wakeValue;
                composer.p(false);
            }
            ScaffoldLayoutState selectionState = this.selectionState;
            Modifier itemModifier;
            // Only the host whose id equals the selection state's highlighted id gets the
            // highlight modifier, wired to a SelectionCallback on that state; every other host
            // uses LazyItemScope.a(itemScope).
            if (Equality.areEqual(selectionState.highlightedHostId.getValue(), host.id)) {
                composer.V(-1082080236);
                HighlightRequest highlightRequest = new HighlightRequest();
                boolean selectionChanged = composer.h(selectionState);
                Object selectionValue = composer.K();
                if (selectionChanged || selectionValue == emptyMarker) {
                    selectionValue = new SelectionCallback(selectionState, (byte) 2);
                    composer.e0(selectionValue);
                }
                itemModifier = ComposeHelpers.highlightModifier(highlightRequest, (StateObserver) selectionValue);
                composer.p(false);
            } else {
                composer.V(-1082073264);
                composer.p(false);
                itemModifier = LazyItemScope.a(itemScope);
            }
            boolean grid = this.layoutState.isGrid();
            StateObserver onHostClick = this.onHostClick;
            if (grid) {
                composer.V(-1082071461);
                boolean clickChanged = composer.f(onHostClick) | composer.h(host);
                Object clickValue = composer.K();
                if (clickChanged || clickValue == emptyMarker) {
                    // Card clicks use tag 0 and row clicks use tag 1, and each is cached inside
                    // its own branch.
                    clickValue = new HostClickCallback(onHostClick, host, (byte) 0);
                    composer.e0(clickValue);
                }
                ColorSpaces.hostCard(host, icon, itemModifier, (Task) clickValue, onEdit, onStoreAction, onWake, onExtraAction, composer, 0);
                composer.p(false);
            } else {
                composer.V(-1082067641);
                String name = host.name;
                String status;
                // The first row line shows the ask-permission string when askToConnect is set, and
                // the username otherwise.
                if (host.askToConnect) {
                    composer.V(-1082066032);
                    status = StringResources.stringResource(R.string.hosts_ask_permission, composer);
                    composer.p(false);
                } else {
                    composer.V(-1082064277);
                    composer.p(false);
                    status = host.username;
                }
                // The row shows two lines: the status above host.subtitle(context).
                List lines = CollectionUtils.listOf(new String[]{status, host.subtitle(context)});
                boolean clickChanged = composer.f(onHostClick) | composer.h(host);
                Object clickValue = composer.K();
                if (clickChanged || clickValue == emptyMarker) {
                    clickValue = new HostClickCallback(onHostClick, host, (byte) 1);
                    composer.e0(clickValue);
                }
                // In row form, the edit, store, wake and extra actions go into a remembered
                // HostMenuContent lambda rather than being passed directly as they are to the
                // card. Null wake or extra actions are passed through as null.
                ColorSpaces.hostRow(name, icon, lines, itemModifier, (Task) clickValue, false, ComposeHelpers.rememberLambda(466037200, new HostMenuContent(onEdit, onStoreAction, onWake, onExtraAction), composer), composer, 1572864, 32);
                composer.p(false);
            }
            composer.p(false);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
