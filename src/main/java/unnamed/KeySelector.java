/*
 * The keys of the home list's rows, merged into one group picked by kind: 22 a saved host (its id,
 * which the drag to reorder hands back), 23 a Mac found on the LAN (its service name), 24 a
 * tailnet peer (its DNS name). The prefixes keep the three apart from each other and from the
 * fixed rows' "h:" keys.
 */
package unnamed;

public final class KeySelector implements StateObserver {
    public final byte kind;

    public KeySelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            case 22:
                return ((SavedHost) item).id;
            case 23:
                return "lan:" + item;
            default:
                return "ts:" + ((PeerInfo) item).dns;
        }
    }
}
