/*
 * Finds Macs on the local network with NSD (mDNS/DNS-SD) while the home screen is visible.
 * MainActivity browses the screen-sharing type _rfb._tcp and each of serviceTypes, whose
 * services carry the Mac's model in a "model" TXT attribute. Found services are resolved one at
 * a time, because NsdManager serves one resolve per listener at a time; the results fill
 * services (screen-sharing services by name) and the model and address maps, keyed by service
 * name and by host address. All NSD callbacks are posted to handler, so this state is only
 * changed on the main thread; resolve is the blocking lookup the connect ladder uses.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public final class DiscoveryManager {
    public static final String RFB_TYPE = "_rfb._tcp";
    // The further types browsed for the Mac's model; macOS announces it under _device-info._tcp
    public static final List<String> serviceTypes = Collections.singletonList("_device-info._tcp");

    public final Context context;
    public final NsdManager nsdManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // The _rfb._tcp browse; null while not browsing
    public NsdDiscoveryListener allServicesListener;
    // One browse per entry of serviceTypes
    public final ArrayList typeListeners = new ArrayList();
    // Screen-sharing services found, by service name; resolved ones carry host and port
    public final SnapshotStateMap<String, NsdServiceInfo> services = new SnapshotStateMap<>();
    // Records (keyOf) being resolved now, services waiting for their turn, and records whose
    // resolve failed
    public final LinkedHashSet<String> resolving = new LinkedHashSet<>();
    public final ArrayDeque<NsdServiceInfo> queued = new ArrayDeque<>();
    public final LinkedHashSet<String> ignored = new LinkedHashSet<>();
    // Model (value) and address (data) learned from resolved services
    public final HashMap<String, String> namesToValue = new HashMap<>();
    public final HashMap<String, String> hostsToValue = new HashMap<>();
    public final HashMap<String, String> namesToData = new HashMap<>();
    public final HashMap<String, String> hostsToData = new HashMap<>();
    // Model lookups not finished yet
    public final LinkedHashSet<String> pendingNames = new LinkedHashSet<>();
    // The home screen's collector of discovery results, if one is active
    public Object activeCollector;

    public DiscoveryManager(Context context) {
        this.context = context;
        this.nsdManager = context.getSystemService(NsdManager.class);
    }

    // The resolved host address of a service, or null before it is resolved
    public static String hostOf(NsdServiceInfo info) {
        InetAddress host = info.getHost();
        return host != null ? host.getHostAddress() : null;
    }

    // A found record's key: its name and type, one Mac announcing several records under one name;
    // NSD may report a type with a dot before or after it
    public static String keyOf(NsdServiceInfo info) {
        String type = info.getServiceType();
        return info.getServiceName() + " " + (type != null ? type.replaceAll("^\\.+|\\.+$", "") : "");
    }

    /**
     * Stops the per-type browses and forgets pending model lookups; MainActivity calls it before
     * browsing again and when the home screen stops.
     */
    public final void reset() {
        for (Object listener : this.typeListeners) {
            try {
                this.nsdManager.stopServiceDiscovery((NsdManager.DiscoveryListener) listener);
            } catch (Throwable ignored) {
                // A browse the system no longer tracks
            }
        }
        this.typeListeners.clear();
        this.pendingNames.clear();
    }

    // Queues a found service for resolving and starts the next resolve if none is running
    public final void enqueue(NsdServiceInfo info) {
        String key = keyOf(info);
        if (this.ignored.contains(key) || this.resolving.contains(key)) {
            return;
        }
        this.queued.add(info);
        resolveNext();
    }

    public final void resolveNext() {
        if (!this.resolving.isEmpty() || this.queued.isEmpty()) {
            return;
        }
        NsdServiceInfo info = this.queued.poll();
        this.resolving.add(keyOf(info));
        try {
            this.nsdManager.resolveService(info, new ServiceResolver(this, null));
        } catch (Throwable e) {
            this.resolving.remove(keyOf(info));
            this.ignored.add(keyOf(info));
            resolveNext();
        }
    }

    // The found screen-sharing service of a saved host, by service name or by address
    public final NsdServiceInfo findState(String name, String address) {
        NsdServiceInfo info = this.services.get(name);
        if (info != null) {
            return info;
        }
        for (NsdServiceInfo candidate : this.services.values()) {
            if (address != null && address.equals(hostOf(candidate))) {
                return candidate;
            }
        }
        return null;
    }

    // True when the host's service is on the network with a known address
    public final boolean isAvailable(String name, String address) {
        NsdServiceInfo info = findState(name, address);
        return info != null && hostOf(info) != null;
    }

    // The model a discovered service announced, by service name first, then by address
    public final String lookupModel(String serviceName, String address) {
        String model = serviceName != null ? this.namesToValue.get(serviceName) : null;
        if (model == null && address != null) {
            model = this.hostsToValue.get(address);
        }
        return model;
    }

    /**
     * Resolves a screen-sharing service by name, waiting up to timeoutMillis; returns host and
     * port, or null. Called off the main thread. A service already resolved by the browse is
     * answered at once.
     */
    public final Pair resolve(String serviceName, long timeoutMillis) {
        NsdServiceInfo known = this.services.get(serviceName);
        if (known != null && hostOf(known) != null) {
            return new Pair(hostOf(known), Integer.valueOf(known.getPort()));
        }
        NsdServiceInfo request = new NsdServiceInfo();
        request.setServiceName(serviceName);
        request.setServiceType(RFB_TYPE);
        long deadline = System.currentTimeMillis() + timeoutMillis;
        // A resolve may be refused while another is active, so it is tried again until the
        // deadline
        while (System.currentTimeMillis() < deadline) {
            CountDownLatch done = new CountDownLatch(1);
            ServiceResolver resolver = new ServiceResolver(null, done);
            try {
                this.nsdManager.resolveService(request, resolver);
                done.await(Math.max(1L, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            } catch (Throwable e) {
                return null;
            }
            NsdServiceInfo resolved = resolver.result;
            if (resolved != null && hostOf(resolved) != null) {
                return new Pair(hostOf(resolved), Integer.valueOf(resolved.getPort()));
            }
            if (resolver.errorCode != NsdManager.FAILURE_ALREADY_ACTIVE) {
                return null;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    // The address and port of a found screen-sharing service once it is resolved, else null
    public final KeyValue addressOf(String serviceName) {
        NsdServiceInfo info = this.services.get(serviceName);
        String host = info != null ? hostOf(info) : null;
        return host != null ? new KeyValue(host, Integer.valueOf(info.getPort())) : null;
    }
}
