/*
 * Fills a lazy list, given as the compose receiver, with the home screen's rows in a fixed order.
 * The order is: an optional crash banner, the "mine" header, hosts from hostStore, an add row, the
 * LAN header and peers, tailnet peers, and a searching hint. After those come an optional
 * tailnet-state hint and a closing hint. Fixed rows use keys prefixed "h:", and each host, LAN and
 * tailnet section uses its own ItemKeys and content type. The constructor only stores the lists,
 * state holders and callbacks that the row content objects receive.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class TailnetMenuContent implements StateObserver {
    public final HostStore hostStore;
    public final HomeLayout layoutState;
    public final ArrayList lanPeers;
    public final ArrayList tailnetPeers;
    public final DiscoveryManager discoveryManager;
    public final MutableState editState;
    public final Context context;
    public final boolean pinSupported;
    public final Resources resources;
    public final CoroutineScope scope;
    public final ScaffoldLayoutState scaffoldLayoutState;
    public final StateObserver onHostClick;
    public final MutableState pinHintState;
    public final Task onAdd;
    public final ArrayList pickedHosts;
    public final MutableState tailnetState;



    public TailnetMenuContent(HostStore hostStore, HomeLayout layoutState, ArrayList lanPeers, ArrayList tailnetPeers, DiscoveryManager discoveryManager, MutableState editState, Context context, boolean pinSupported, Resources resources, CoroutineScope scope, ScaffoldLayoutState scaffoldLayoutState, StateObserver onHostClick, MutableState pinHintState, Task onAdd, ArrayList pickedHosts, MutableState tailnetState) {
        super();
        TailscaleController controller = TailscaleController.INSTANCE;
        this.hostStore = hostStore;
        this.layoutState = layoutState;
        this.lanPeers = lanPeers;
        this.tailnetPeers = tailnetPeers;
        this.discoveryManager = discoveryManager;
        this.editState = editState;
        this.context = context;
        this.pinSupported = pinSupported;
        this.resources = resources;
        this.scope = scope;
        this.scaffoldLayoutState = scaffoldLayoutState;
        this.onHostClick = onHostClick;
        this.pinHintState = pinHintState;
        this.onAdd = onAdd;
        this.pickedHosts = pickedHosts;
        this.tailnetState = tailnetState;
    }

    /**
     * The receiver must be an ItemListScope, and rows appear in the order they are added here.
     */
    @Override
    public final Object invoke(Object receiver) {
        // The host list is read once per compose, so its size and contents are fixed for this
        // pass.
        HostList hosts = (HostList) this.hostStore.hosts;
        TailscaleController connector = TailscaleController.INSTANCE;
        ItemListScope listScope = (ItemListScope) receiver;
        // The crash banner depends on the value of CrashReport.available at the time of each
        // compose.
        if ((Boolean) FeedbackSender.enabledFlow.getValue()) {
            listScope.item("h:crash", null, HomeSections.crashBanner);
        }
        listScope.item("h:mine", null, HomeSections.mineHeader);
        // The empty hint needs both no hosts and a read-only layout state.
        if (hosts.isEmpty() && this.layoutState.isReadOnly()) {
            listScope.item("h:empty", null, HomeSections.emptyHint);
        }
        KeySelector keyFactory = new KeySelector((byte) 22);
        int size = hosts.size();
        ItemKeys key = new ItemKeys(keyFactory, hosts, (byte) 7);
        HostContentType contentType = new HostContentType(hosts, (byte) 3);
        HostItemContent hostItem = new HostItemContent(hosts, this.discoveryManager, editState, this.context, this.hostStore, this.pinSupported, this.resources, this.scope, this.scaffoldLayoutState, this.layoutState, this.onHostClick, this.pinHintState);
        // The host count is taken from the snapshot at this point, and the key and content type
        // look up rows in that same list.
        listScope.addItems(size, key, contentType, ComposableLambdaKt.composableLambdaInstance(-1117249557, true, hostItem));
        // This condition is the opposite of the read-only check, so the add row and the empty hint
        // never appear together.
        if (!this.layoutState.isReadOnly()) {
            AddItemContent addItem = new AddItemContent(this.onAdd, (byte) 0);
            ItemListScope.addItem(listScope, "h:add", null, ComposableLambdaKt.composableLambdaInstance(36861167, true, addItem), 6);
        }
        // The LAN header is always added, even when the LAN list is empty.
        SimpleContent lanHeader = new SimpleContent((byte) 21);
        listScope.item("h:lan", null, ComposableLambdaKt.composableLambdaInstance(1552585249, true, lanHeader));
        KeySelector lanPeersKeyFactory = new KeySelector((byte) 23);
        // The LAN and tailnet counts are read from the shared ArrayLists at compose time, so
        // entries added later need another compose to show.
        int lanPeersSize = this.lanPeers.size();
        ItemKeys lanPeersKey = new ItemKeys(lanPeersKeyFactory, this.lanPeers, (byte) 8);
        HostContentType lanPeersContentType = new HostContentType(this.lanPeers, (byte) 2);
        ComposeLambdaHolder lanPeersItem = new ComposeLambdaHolder(this.lanPeers, this.discoveryManager, this.layoutState, this.pickedHosts, this.editState);
        listScope.addItems(lanPeersSize, lanPeersKey, lanPeersContentType, ComposableLambdaKt.composableLambdaInstance(-1117249557, true, lanPeersItem));
        KeySelector tailnetPeersKeyFactory = new KeySelector((byte) 24);
        int tailnetPeersSize = this.tailnetPeers.size();
        ItemKeys tailnetPeersKey = new ItemKeys(tailnetPeersKeyFactory, this.tailnetPeers, (byte) 6);
        HostContentType tailnetPeersContentType = new HostContentType(this.tailnetPeers, (byte) 1);
        RecentItemContent tailnetPeersItem = new RecentItemContent(this.tailnetPeers, this.layoutState, this.editState, this.hostStore);
        Object tailnetPeersContent = ComposableLambdaKt.composableLambdaInstance(-1117249557, true, tailnetPeersItem);
        listScope.addItems(tailnetPeersSize, tailnetPeersKey, tailnetPeersContentType, tailnetPeersContent);
        // The searching hint depends only on the LAN and tailnet lists, and shows even when hosts
        // exist.
        if (this.lanPeers.isEmpty() && this.tailnetPeers.isEmpty()) {
            listScope.item("h:searching", null, HomeSections.searchingHint);
        }
        // A null status leaves the state null for the comparisons below.
        BridgeStatus status = (BridgeStatus) this.tailnetState.getValue();
        String backendState = null;
        if (status != null) {
            backendState = status.state;
        }
        // The hint needs the controller to be running and the state to be either "NeedsLogin" or
        // "NeedsMachineAuth".
        if (TailscaleController.isRunning() && (Equality.areEqual(backendState, "NeedsLogin") || Equality.areEqual(backendState, "NeedsMachineAuth"))) {
            listScope.item("h:tailnet-state", null, HomeSections.tailnetStateHint);
        }
        // The row that opens the app's settings, above the closing hint
        listScope.item("h:settings", null, AppSettingsScreen.row);
        StoreContent hint = new StoreContent(this.hostStore, (byte) 3);
        // The closing hint is always added and is always the last row.
        listScope.item("h:hint", null, ComposableLambdaKt.composableLambdaInstance(1438974754, true, hint));
        return Unit.INSTANCE;
    }
}
