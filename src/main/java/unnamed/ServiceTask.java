/*
 * One NSD event, run on the discovery handler. Kind 1: a service was found; a screen-sharing
 * service is listed in services, and every found service is queued for resolving. Kind 0: a
 * service was lost. Kind 2: a resolve finished; a screen-sharing service is listed with its
 * address, and the model from the "model" TXT attribute and the address are recorded by name and
 * host. Kind 3: a resolve failed, and the record (name and type) is not tried again until
 * discovery restarts.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ServiceTask implements Runnable {
    public final DiscoveryManager discovery;
    public final NsdServiceInfo info;
    public final byte kind;

    public ServiceTask(DiscoveryManager discovery, NsdServiceInfo info, byte kind) {
        this.discovery = discovery;
        this.info = info;
        this.kind = kind;
    }

    // NSD reports types with a trailing dot on some versions, such as "_rfb._tcp."
    private static boolean isScreenSharing(NsdServiceInfo info) {
        String type = info.getServiceType();
        return type != null && type.contains(DiscoveryManager.RFB_TYPE);
    }

    @Override
    public final void run() {
        DiscoveryManager discovery = this.discovery;
        NsdServiceInfo info = this.info;
        String name = info.getServiceName();
        switch (this.kind) {
            case 0:
                if (isScreenSharing(info)) {
                    discovery.services.remove(name);
                }
                discovery.queued.removeIf(queued -> DiscoveryManager.keyOf(queued).equals(DiscoveryManager.keyOf(info)));
                return;
            case 1:
                if (isScreenSharing(info)) {
                    discovery.services.put(name, info);
                } else {
                    discovery.pendingNames.add(name);
                }
                discovery.enqueue(info);
                return;
            case 2: {
                discovery.resolving.remove(DiscoveryManager.keyOf(info));
                // A service lost while it was being resolved stays gone
                if (isScreenSharing(info) && discovery.services.containsKey(name)) {
                    discovery.services.put(name, info);
                }
                Map<String, byte[]> attributes = info.getAttributes();
                byte[] model = attributes != null ? attributes.get("model") : null;
                new FileCopyRunnable(model != null ? new String(model, StandardCharsets.UTF_8) : null, discovery, name, info, DiscoveryManager.hostOf(info)).run();
                discovery.resolveNext();
                return;
            }
            default:
                discovery.resolving.remove(DiscoveryManager.keyOf(info));
                discovery.ignored.add(DiscoveryManager.keyOf(info));
                discovery.pendingNames.remove(name);
                discovery.resolveNext();
                return;
        }
    }
}
