/*
 * What a hardware decoder offers: low-latency decoding lets a decoder output each picture without
 * holding any back for reordering.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class DecoderSelector {
    private DecoderSelector() {
    }

    public static boolean supportsLowLatency(MediaCodecInfo codecInfo) {
        try {
            return codecInfo.getCapabilitiesForType("video/avc").isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
        } catch (IllegalArgumentException e) {
            // The decoder doesn't handle H.264 at all
            return false;
        }
    }
}
