/*
 * A frame being collected by FrameReorderBuffer, keyed there by seq. fragments holds each packet's
 * NalPayload by RTP sequence number until capacity packets are in; then payload holds the joined
 * Annex B bytes, keyframe whether it starts a key frame, and timestamp when it was finished.
 * flags is the stream member (stripe) the frame belongs to.
 */
package unnamed;

import java.util.HashMap;

public final class FrameEntry {
    public final int seq;
    public final int flags;
    public final int capacity;
    public final HashMap fragments = new HashMap();
    public byte[] payload;
    public boolean keyframe;
    public long timestamp;

    public FrameEntry(int seq, int flags, int capacity, long timestamp) {
        this.seq = seq;
        this.flags = flags;
        this.capacity = capacity;
        this.timestamp = timestamp;
    }
}
