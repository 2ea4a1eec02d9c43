package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

/**
 * Browses one service type for DiscoveryManager (MainActivity starts one per type).
 * Found, lost and start-failure events are posted to discovery.handler rather than handled inline.
 * The work therefore runs on that handler's thread.
 */
public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
   public final DiscoveryManager discovery;
   public final String serviceType;

   public NsdDiscoveryListener(DiscoveryManager discovery, String serviceType) {
      this.discovery = discovery;
      this.serviceType = serviceType;
   }

   @Override
   public final void onDiscoveryStarted(String serviceType) {
      serviceType.getClass();
   }

   @Override
   public final void onDiscoveryStopped(String serviceType) {
      serviceType.getClass();
   }

   @Override
   public final void onServiceFound(NsdServiceInfo info) {
      info.getClass();
      DiscoveryManager discovery = this.discovery;
      // Byte 1 marks found and 0 marks lost for ServiceTask.
      discovery.handler.post(new ServiceTask(discovery, info, (byte)1));
   }

   @Override
   public final void onServiceLost(NsdServiceInfo info) {
      info.getClass();
      DiscoveryManager discovery = this.discovery;
      discovery.handler.post(new ServiceTask(discovery, info, (byte)0));
   }

   @Override
   public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
      serviceType.getClass();
      DiscoveryManager discovery = this.discovery;
      discovery.handler.post(new LongPressTask(discovery, (byte)12));
   }

   @Override
   public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
      // Stop failures, like the started and stopped notices, only null-check their argument.
      serviceType.getClass();
   }
}
