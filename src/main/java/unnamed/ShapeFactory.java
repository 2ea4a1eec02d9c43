/*
 * The home list's reorder callbacks on the saved hosts, merged into one group picked by kind:
 * kind 23 moves the dragged host to the place of the host it passed (both by id), kind 14 saves
 * the new order once the host is dropped (both arguments unused).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShapeFactory implements Function2 {
    public final HostStore hostStore;
    public final byte kind;

    public ShapeFactory(HostStore hostStore, byte kind) {
        this.hostStore = hostStore;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 23: {
                HostList hosts = this.hostStore.hosts;
                int from = indexOf(hosts, first);
                int to = indexOf(hosts, second);
                if (from >= 0 && to >= 0 && from != to) {
                    hosts.add(to, hosts.remove(from));
                }
                return Unit.INSTANCE;
            }
            case 14:
                this.hostStore.save();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no reorder callback of kind " + this.kind);
        }
    }

    private static int indexOf(HostList hosts, Object id) {
        for (int i = 0; i < hosts.size(); i++) {
            if (Equality.areEqual(((SavedHost) hosts.get(i)).id, id)) {
                return i;
            }
        }
        return -1;
    }
}
