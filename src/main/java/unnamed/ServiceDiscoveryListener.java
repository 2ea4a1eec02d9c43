/*
 * Receives network service discovery callbacks for one service type and acts only on found
 * services. Each found service is posted to the browser's handler as a FoundServiceTask, so the
 * work runs on that handler's thread instead of the discovery callback thread. Start, stop, loss
 * and failure callbacks are ignored.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class ServiceDiscoveryListener implements NsdManager.DiscoveryListener {
    public final ServiceBrowser browser;
    public final String serviceType;

    public ServiceDiscoveryListener(ServiceBrowser browser, String serviceType) {
        this.browser = browser;
        this.serviceType = serviceType;
    }

    @Override
    public final void onDiscoveryStarted(String type) {
    }

    @Override
    public final void onDiscoveryStopped(String type) {
    }

    @Override
    public final void onServiceFound(NsdServiceInfo info) {
        ServiceBrowser browser = this.browser;
        browser.handler.post(new FoundServiceTask(browser, this, info, serviceType));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo info) {
    }

    @Override
    public final void onStartDiscoveryFailed(String type, int errorCode) {
    }

    @Override
    public final void onStopDiscoveryFailed(String type, int errorCode) {
    }
}
