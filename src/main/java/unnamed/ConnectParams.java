/*
 * Everything SessionController gives the RFB client for one connection: where to connect, who to
 * sign in as, the virtual display and hp stream wanted (codecs, stripes and the debug
 * overrides), the capture file, the audio player, the colour depth and the log.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ConnectParams {
    public final String host;
    public final int port;
    public final String username;
    /**
     * The Mac password; empty for a session that asks the Mac's user for approval.
     */
    public final String password;
    /**
     * The virtual display to ask for, or null to show the Mac's own screen.
     */
    public final VirtualDisplayRequest displaySize;
    /**
     * Whether to offer the hp (H.264/HEVC) stream.
     */
    public final boolean highPerformance;
    /**
     * Creates the decoder statistics for a new hp stream.
     */
    public final SessionCommand screenAction;
    public final Set codecs;
    public final int stripes;
    /**
     * Debug override of the hp feature string, or null.
     */
    public final String features;
    /**
     * Debug override: drop this percentage of video packets; -1 for none.
     */
    public final int dropVideo;
    /**
     * File that hp packets are recorded to, or null.
     */
    public final File recordFile;
    public final AacPlayer audioPlayer;
    /**
     * Name this device shows on the Mac.
     */
    public final String deviceName;
    /**
     * CONTROL for a session that asks the Mac's user for approval, null to sign in.
     */
    public final ConnectionMode forcedAuth;
    public final PixelFormat pixelFormat;
    public final SessionAction logger;

    public ConnectParams(String host, int port, String username, String password, VirtualDisplayRequest displaySize,
            boolean highPerformance, SessionCommand screenAction, Set codecs, int stripes, String features, int dropVideo,
            File recordFile, AacPlayer audioPlayer, String deviceName, ConnectionMode forcedAuth, PixelFormat pixelFormat,
            SessionAction logger) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.displaySize = displaySize;
        this.highPerformance = highPerformance;
        this.screenAction = screenAction;
        this.codecs = codecs;
        this.stripes = stripes;
        this.features = features;
        this.dropVideo = dropVideo;
        this.recordFile = recordFile;
        this.audioPlayer = audioPlayer;
        this.deviceName = deviceName;
        this.forcedAuth = forcedAuth;
        this.pixelFormat = pixelFormat;
        this.logger = logger;
    }
}
