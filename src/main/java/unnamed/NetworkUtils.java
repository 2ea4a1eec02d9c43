/*
 * Helpers for local-network access. hasLocalNetwork checks for Wi-Fi or Ethernet, either as the
 * active network or alongside an active VPN. isPortReachable tests whether a TCP port on a host
 * accepts a connection before a deadline that also covers the DNS lookup. sendWakeOnLan sends
 * magic packets to the limited broadcast address, to the subnet broadcast address of each local
 * IPv4 link and to an optional host. The shared thread pool runs blocking name lookups so that
 * they can be bounded by a timeout.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

public abstract class NetworkUtils {
    /**
     * Cached pool with threads made by NamedThreadFactory; a lookup that times out keeps running
     * on its thread after the caller has given up.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory((byte) 4));

    /**
     * The first target of every Wake-on-LAN send, the limited broadcast address, and the UDP ports
     * (discard and echo) the magic packet goes to. Runs and tests point them at 127.0.0.1.
     */
    public static volatile String wakeBroadcastAddress = "255.255.255.255";
    public static volatile int[] wakePorts = {9, 7};

    // Transports: 1 = Wi-Fi, 3 = Ethernet, 4 = VPN
    public static boolean hasLocalNetwork(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Without capabilities for the active network there is nothing to check, so the answer is
        // false.
        if (networkCapabilities == null) {
            return false;
        }
        if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3)) {
            return true;
        }
        if (!networkCapabilities.hasTransport(4)) {
            return false;
        }
        // With a VPN active, the device counts as local only if some other network that is not
        // itself a VPN is Wi-Fi or Ethernet.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities otherCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (otherCapabilities != null && !otherCapabilities.hasTransport(4) && (otherCapabilities.hasTransport(1) || otherCapabilities.hasTransport(3))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPortReachable(int port, String hostPort, int timeoutMs) {
        Object result;
        try {
            long startNanos = System.nanoTime();
            long timeout = timeoutMs;
            // Example: timeoutMs 2000 puts the deadline 2,000,000,000 ns after start, and the DNS
            // time is later taken out of this budget.
            long deadlineNanos = (1000000L * timeout) + startNanos;
            String host = HostAddress.parse(hostPort).getFirst();
            // Numeric addresses are parsed without DNS; a name lookup runs on the pool and waits
            // at most the full timeout, and a TimeoutException there is caught below.
            InetAddress address = InetAddresses.isNumericAddress(host) ? InetAddresses.parseNumericAddress(host) : (InetAddress) EXECUTOR.submit(() -> InetAddress.getByName(host)).get(timeout, TimeUnit.MILLISECONDS);
            int remainingMs = (int) ((deadlineNanos - System.nanoTime()) / 1000000L);
            // Example: if DNS took 1500 of 2000 ms, connect gets 500 ms; a budget of zero or less
            // returns false without connecting, which also avoids Socket.connect treating 0 as no
            // timeout.
            if (remainingMs <= 0) {
                result = Boolean.FALSE;
            } else {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(address, port), remainingMs);
                } catch (Throwable th) {
                    // A failed connect is passed to Equality.closeFinally with the socket and then rethrown, and
                    // the outer catch turns it into false.
                    Equality.closeFinally(socket, th);
                    throw th;
                }
                socket.close();
                result = Boolean.TRUE;
            }
        } catch (Throwable th) {
            result = new Failure(th);
        }
        // Every failure, including a bad address, a DNS timeout or a refused connection, ends as
        // false rather than an exception.
        return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
    }

    public static boolean sendWakeOnLan(Context context, String macAddress, String host) throws IOException, InterruptedException {
        byte[] mac = MacAddressParser.parse(macAddress);
        if (mac == null) {
            // A MAC string that decodes to null ends the call with false before any network work.
            return false;
        }
        InetAddress[] defaultTargets = {InetAddress.getByName(wakeBroadcastAddress)};
        // The insertion-ordered set drops duplicate targets and keeps the limited broadcast
        // address first.
        Collection<InetAddress> targets = new LinkedHashSet<>(MapsKt.mapCapacity(1));
        targets.add(defaultTargets[0]);
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null && !networkCapabilities.hasTransport(4) && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3))) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                if (linkProperties != null) {
                    List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                    if (linkAddresses != null) {
                        for (LinkAddress linkAddress : linkAddresses) {
                            InetAddress address = linkAddress.getAddress();
                            Inet4Address inet4Address = address instanceof Inet4Address ? (Inet4Address) address : null;
                            if (inet4Address != null && !inet4Address.isLoopbackAddress()) {
                                int prefixLength = linkAddress.getPrefixLength();
                                // Only prefixes from 8 to 30 produce a subnet broadcast target;
                                // shorter and longer prefixes are skipped.
                                if (8 <= prefixLength && prefixLength < 31) {
                                    byte[] addressBytes = inet4Address.getAddress();
                                    int length = addressBytes.length;
                                    int addressValue = 0;
                                    for (int i = 0; i < length; i++) {
                                        addressValue = (addressValue << 8) | (addressBytes[i] & 255);
                                    }
                                    // Subnet broadcast address: set all host bits
                                    int broadcast = addressValue | ((1 << (32 - linkAddress.getPrefixLength())) - 1);
                                    byte[] broadcastBytes = new byte[4];
                                    for (int i = 0; i < 4; i++) {
                                        broadcastBytes[i] = (byte) (broadcast >>> (24 - (i << 3)));
                                    }
                                    targets.add(InetAddress.getByAddress(broadcastBytes));
                                }
                            }
                        }
                    }
                }
            }
        }
        if (host != null) {
            String hostName = HostAddress.parse(host).getFirst();
            if (hostName != null && hostName.length() > 0) {
                // The optional host is added as a direct target; a failed name resolution is
                // ignored, and the broadcast targets remain.
                try {
                    targets.add(InetAddress.getByName(hostName));
                } catch (Throwable ignored) {
                }
            }
        }
        // The length check runs only after the targets have been gathered; any decoded MAC that is
        // not 6 bytes goes to Errors.fail and then returns false.
        if (mac.length != 6) {
            Errors.fail("Failed requirement.");
            return false;
        }
        // Magic packet: six 0xFF bytes followed by the MAC address repeated 16 times
        byte[] header = new byte[6];
        for (int i = 0; i < 6; i++) {
            header[i] = -1;
        }
        byte[] repeatedMac = new byte[96];
        for (int i = 0; i < 96; i++) {
            repeatedMac[i] = mac[i % 6];
        }
        // ArraysKt.plus combines the header and the repeated MAC into the packet that is sent.
        byte[] packet = ArraysKt.plus(header, repeatedMac);
        DatagramSocket datagramSocket = new DatagramSocket();
        int sent = 0;
        try {
            datagramSocket.setBroadcast(true);
            // Three rounds go to every target on ports 9 and 7, with 100 ms pauses between rounds
            // but none after the last; with 3 targets this is up to 18 sends.
            for (int round = 0; round < 3; round++) {
                for (InetAddress target : targets) {
                    for (int port : wakePorts) {
                        try {
                            datagramSocket.send(new DatagramPacket(packet, packet.length, target, port));
                            sent++;
                        } catch (Throwable ignored) {
                        }
                    }
                }
                if (round < 2) {
                    Thread.sleep(100L);
                }
            }
        } catch (Throwable th) {
            // Anything else that escapes the loop, such as an interrupted sleep, is passed to
            // Equality.closeFinally with the socket and rethrown.
            Equality.closeFinally(datagramSocket, th);
            throw th;
        }
        datagramSocket.close();
        return sent > 0;
    }
}
