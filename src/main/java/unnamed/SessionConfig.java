/*
 * What the client chose for one media offer: a random 16-byte session id, 92 bytes of SRTP key
 * material for each channel (the offer carries the audio material first, then the video
 * material), the client's own audio and video SSRCs, and the two tokens that sign the two offer
 * blobs. MediaSession derives its SRTP contexts from the key material and sends its RTCP from the
 * two SSRCs.
 */
package unnamed;

import java.util.List;

public final class SessionConfig {
    public final byte[] uuid;
    // Audio key material, sent with the first (control) blob of the offer.
    public final byte[] keyMaterialB;
    // Video key material, sent with the second (video) blob of the offer.
    public final byte[] keyMaterialA;
    public final long audioSsrc;
    public final long videoSsrc;
    public final List tokens;

    public SessionConfig(byte[] uuid, byte[] keyMaterialB, byte[] keyMaterialA, long audioSsrc, long videoSsrc, List tokens) {
        this.uuid = uuid;
        this.keyMaterialB = keyMaterialB;
        this.keyMaterialA = keyMaterialA;
        this.audioSsrc = audioSsrc;
        this.videoSsrc = videoSsrc;
        this.tokens = tokens;
    }
}
