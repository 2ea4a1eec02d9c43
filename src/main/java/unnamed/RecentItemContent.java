/*
 * One tailnet peer in the home list: its name, DNS name and whether it is online. Tapping it opens
 * the edit dialog, on the saved host that already reaches the peer, or else on a new host with
 * the peer as its remote address; on a TV, where hosts are not added from the list, it is not
 * offered.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;

public final class RecentItemContent implements Function4 {
    public final List peers;
    public final HomeLayout layoutState;
    public final MutableState editState;
    public final HostStore hostStore;

    public RecentItemContent(ArrayList peers, HomeLayout layoutState, MutableState editState, HostStore hostStore) {
        this.peers = peers;
        this.layoutState = layoutState;
        this.editState = editState;
        this.hostStore = hostStore;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        PeerInfo peer = (PeerInfo) this.peers.get(((Number) indexArg).intValue());
        Task onClick = null;
        if (!this.layoutState.isReadOnly()) {
            onClick = () -> {
                SavedHost host = null;
                for (Object saved : this.hostStore.hosts) {
                    if (TailscaleController.sameHost(((SavedHost) saved).remoteAddress, peer.dns)) {
                        host = (SavedHost) saved;
                    }
                }
                // Bits of 2280: port 5900, no service name or model, not asking, no wake address
                this.editState.setValue(host != null ? host : new SavedHost(peer.name, "", 0, "", null, null, false, peer.dns, null, 2280));
                return Unit.INSTANCE;
            };
        }
        HomeRows.item(peer.name, HostIcon.GENERIC, CollectionsKt.listOf(new String[]{peer.dns, peer.online ? Strings.stringResource(R.string.hosts_peer_online, composer) : ""}),
                LazyItemScope.animateItem((LazyItemScope) scope), onClick, null, composer);
        return Unit.INSTANCE;
    }
}
