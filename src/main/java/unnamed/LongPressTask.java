/*
 * Small jobs posted to a handler, picked by the kind byte. Kind 12: an NSD browse failed to start,
 * so the running discovery is forgotten and the home screen's next onStart starts it again.
 */
package unnamed;

public final class LongPressTask implements Runnable {
    public final Object owner;
    public final byte kind;

    public LongPressTask(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                AppLog.INSTANCE.log("discovery: browsing did not start");
                ((DiscoveryManager) this.owner).allServicesListener = null;
                return;
        }
    }
}
