/*
 * How the phone can reach a host over Tailscale: whether an address is a Tailscale one (the
 * 100.64.0.0/10 range Tailscale gives its nodes, or its fd7a:115c:a1e0::/48 IPv6 range), and
 * whether a Tailscale VPN is up on this phone (a VPN network that holds such an address).
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.InetAddress;

public final class TailscaleNetwork {
    private TailscaleNetwork() {
    }

    public static boolean isTailscaleIp(String address) {
        String host = address.trim();
        if (host.toLowerCase(java.util.Locale.ROOT).startsWith("fd7a:115c:a1e0:")) {
            return true;
        }
        String[] parts = host.split("\\.");
        if (parts.length != 4) {
            return false;
        }
        int[] bytes = new int[4];
        for (int i = 0; i < 4; i++) {
            if (parts[i].isEmpty() || parts[i].length() > 3) {
                return false;
            }
            for (int j = 0; j < parts[i].length(); j++) {
                if (!Character.isDigit(parts[i].charAt(j))) {
                    return false;
                }
            }
            bytes[i] = Integer.parseInt(parts[i]);
            if (bytes[i] > 255) {
                return false;
            }
        }
        // 100.64.0.0/10: first byte 100, top two bits of the second byte 01
        return bytes[0] == 100 && (bytes[1] & 0xC0) == 64;
    }

    public static boolean isTailscaleVpnUp(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                continue;
            }
            LinkProperties link = manager.getLinkProperties(network);
            if (link == null) {
                continue;
            }
            for (LinkAddress linkAddress : link.getLinkAddresses()) {
                InetAddress inet = linkAddress.getAddress();
                if (isTailscaleIp(inet.getHostAddress())) {
                    return true;
                }
            }
        }
        return false;
    }
}
