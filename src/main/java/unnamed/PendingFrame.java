/*
 * A reassembled picture waiting in a decoder's queue, with the System.nanoTime at which it was
 * handed to the decoder. The decoders measure lag and latency from receivedAt.
 */
package unnamed;

public final class PendingFrame {
    public final EncodedPacket frame;
    public final long receivedAt;

    public PendingFrame(EncodedPacket frame, long receivedAt) {
        this.frame = frame;
        this.receivedAt = receivedAt;
    }
}
