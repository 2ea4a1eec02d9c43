/*
 * Receives the result of one NSD resolve. For the browse (discovery set) the result is posted to
 * the discovery handler as a ServiceTask, kind 2 when resolved and kind 3 when it failed. For a
 * blocking lookup (latch set) the result is kept and the waiting thread is released.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.concurrent.CountDownLatch;

public final class ServiceResolver implements NsdManager.ResolveListener {
    public final DiscoveryManager discovery;
    public final CountDownLatch latch;
    public volatile NsdServiceInfo result;
    public volatile int errorCode;

    public ServiceResolver(DiscoveryManager discovery, CountDownLatch latch) {
        this.discovery = discovery;
        this.latch = latch;
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo info) {
        this.result = info;
        finish(info, (byte) 2);
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo info, int errorCode) {
        this.errorCode = errorCode;
        finish(info, (byte) 3);
    }

    private void finish(NsdServiceInfo info, byte kind) {
        DiscoveryManager discovery = this.discovery;
        if (discovery != null) {
            discovery.handler.post(new ServiceTask(discovery, info, kind));
        }
        CountDownLatch latch = this.latch;
        if (latch != null) {
            latch.countDown();
        }
    }
}
