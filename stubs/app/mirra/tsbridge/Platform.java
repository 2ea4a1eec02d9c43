/*
 * Stand-in for app.mirra.tsbridge.Platform, the host-side interface of the gomobile Tailscale
 * bridge (libgojni.so is not available here). The embedded node asks it for the phone's network
 * interfaces, one line per interface, because Go cannot list them itself on Android.
 */
package app.mirra.tsbridge;

public interface Platform {
    String interfaces();
}
