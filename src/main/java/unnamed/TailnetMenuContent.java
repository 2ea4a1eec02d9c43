/*
 * Fills a lazy list, given as the compose receiver, with the home screen's rows in a fixed order.
 * The order is: an optional crash banner, the "mine" header, hosts from peerState, an add row, the
 * LAN header and peers, recent peers, and a searching hint. After those come an optional
 * tailnet-state hint and a closing hint. Fixed rows use keys prefixed "h:", and each host, LAN and
 * recent section uses its own ItemKeys and content type. The constructor only stores the lists,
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
    public final HostStore peerState;
    public final HomeLayout loginState;
    public final ArrayList peers;
    public final ArrayList recentPeers;
    public final DiscoveryManager menuActions;
    public final MutableState searchResults;
    public final Context context;
    public final boolean compactMode;
    public final Resources resources;
    public final CoroutineScope settings;
    public final ScaffoldLayoutState networkInfo;
    public final StateObserver inner;
    public final MutableState selectedPeer;
    public final Task addCallback;
    public final ArrayList tags;
    public final MutableState tailnetState;



    public TailnetMenuContent(HostStore peerState, HomeLayout loginState, ArrayList peers, ArrayList recentPeers, DiscoveryManager menuActions, MutableState searchResults, Context context, boolean compactMode, Resources resources, CoroutineScope settings, ScaffoldLayoutState networkInfo, StateObserver inner, MutableState selectedPeer, Task addCallback, ArrayList tags, MutableState tailnetState) {
        super();
        TailscaleController controller = TailscaleController.INSTANCE;
        this.peerState = peerState;
        this.loginState = loginState;
        this.peers = peers;
        this.recentPeers = recentPeers;
        this.menuActions = menuActions;
        this.searchResults = searchResults;
        this.context = context;
        this.compactMode = compactMode;
        this.resources = resources;
        this.settings = settings;
        this.networkInfo = networkInfo;
        this.inner = inner;
        this.selectedPeer = selectedPeer;
        this.addCallback = addCallback;
        this.tags = tags;
        this.tailnetState = tailnetState;
    }

    /**
     * The receiver must be an ItemListScope, and rows appear in the order they are added here.
     */
    @Override
    public final Object invoke(Object receiver) {
        // The host list is read once per compose, so its size and contents are fixed for this
        // pass.
        HostList hosts = (HostList) this.peerState.hosts;
        TailscaleController connector = TailscaleController.INSTANCE;
        ItemListScope LazyColumn = (ItemListScope) receiver;
        // The crash banner depends on the value of CrashReport.available at the time of each
        // compose.
        if ((Boolean) FeedbackSender.enabledFlow.getValue()) {
            LazyColumn.item("h:crash", null, HomeSections.crashBanner);
        }
        LazyColumn.item("h:mine", null, HomeSections.mineHeader);
        // The empty hint needs both no hosts and a read-only login state.
        if (hosts.isEmpty() && this.loginState.isReadOnly()) {
            LazyColumn.item("h:empty", null, HomeSections.emptyHint);
        }
        KeySelector keyFactory = new KeySelector((byte) 22);
        int size = hosts.size();
        ItemKeys key = new ItemKeys(keyFactory, hosts, (byte) 7);
        HostContentType contentType = new HostContentType(hosts, (byte) 3);
        HostItemContent hostItem = new HostItemContent(hosts, this.menuActions, searchResults, this.context, this.peerState, this.compactMode, this.resources, this.settings, this.networkInfo, this.loginState, this.inner, this.selectedPeer);
        // The host count is taken from the snapshot at this point, and the key and content type
        // look up rows in that same list.
        LazyColumn.addItems(size, key, contentType, ComposableLambdaKt.composableLambdaInstance(-1117249557, true, hostItem));
        // This condition is the opposite of the read-only check, so the add row and the empty hint
        // never appear together.
        if (!this.loginState.isReadOnly()) {
            AddItemContent addItem = new AddItemContent(this.addCallback, (byte) 0);
            ItemListScope.addItem(LazyColumn, "h:add", null, ComposableLambdaKt.composableLambdaInstance(36861167, true, addItem), 6);
        }
        // The LAN header is always added, even when the LAN list is empty.
        SimpleContent lanHeader = new SimpleContent((byte) 21);
        LazyColumn.item("h:lan", null, ComposableLambdaKt.composableLambdaInstance(1552585249, true, lanHeader));
        KeySelector lanPeersKeyFactory = new KeySelector((byte) 23);
        // The LAN and recent counts are read from the shared ArrayLists at compose time, so
        // entries added later need another compose to show.
        int lanPeersSize = this.peers.size();
        ItemKeys lanPeersKey = new ItemKeys(lanPeersKeyFactory, this.peers, (byte) 8);
        HostContentType lanPeersContentType = new HostContentType(this.peers, (byte) 2);
        ComposeLambdaHolder lanPeersItemPure = new ComposeLambdaHolder(this.peers, this.menuActions, this.loginState, this.tags, this.searchResults);
        LazyColumn.addItems(lanPeersSize, lanPeersKey, lanPeersContentType, ComposableLambdaKt.composableLambdaInstance(-1117249557, true, lanPeersItemPure));
        KeySelector recentPeersKeyFactory = new KeySelector((byte) 24);
        int recentPeersSize = this.recentPeers.size();
        ItemKeys recentPeersKey = new ItemKeys(recentPeersKeyFactory, this.recentPeers, (byte) 6);
        HostContentType recentPeersContentType = new HostContentType(this.recentPeers, (byte) 1);
        RecentItemContent recentPeerPure = new RecentItemContent(this.recentPeers, this.loginState, this.searchResults, this.peerState);
        Object recentItemProvider = ComposableLambdaKt.composableLambdaInstance(-1117249557, true, recentPeerPure);
        LazyColumn.addItems(recentPeersSize, recentPeersKey, recentPeersContentType, recentItemProvider);
        // The searching hint depends only on the LAN and recent lists, and shows even when hosts
        // exist.
        if (this.peers.isEmpty() && this.recentPeers.isEmpty()) {
            LazyColumn.item("h:searching", null, HomeSections.searchingHint);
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
            LazyColumn.item("h:tailnet-state", null, HomeSections.tailnetStateHint);
        }
        // The row that opens the app's settings, above the closing hint
        LazyColumn.item("h:settings", null, AppSettingsScreen.row);
        StoreContent hint = new StoreContent(this.peerState, (byte) 3);
        // The closing hint is always added and is always the last row.
        LazyColumn.item("h:hint", null, ComposableLambdaKt.composableLambdaInstance(1438974754, true, hint));
        return Unit.INSTANCE;
    }
}
