/*
 * One reassembled video frame as an Annex B buffer, handed by FrameReorderBuffer to its sink: the
 * frame's sequence, the stripe (stream member) it belongs to, and whether it starts a key frame.
 */
package unnamed;

public final class EncodedPacket {
    public final byte[] data;
    public final int sequence;
    public final int stripe;
    public final boolean keyFrame;

    public EncodedPacket(byte[] data, int sequence, int stripe, boolean keyFrame) {
        this.data = data;
        this.sequence = sequence;
        this.stripe = stripe;
        this.keyFrame = keyFrame;
    }
}
