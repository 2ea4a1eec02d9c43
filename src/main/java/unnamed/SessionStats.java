/*
 * One immutable snapshot of the media session's counters, replaced every 250 ms by the receive
 * loop: video packets received, pictures reassembled, key pictures among them, pictures the
 * decoder output, pictures it dropped, datagrams that failed authentication, and the decoder's
 * name.
 */
package unnamed;

public final class SessionStats {
    public final long packets;
    public final long authFailures;
    public final int pictures;
    public final int keyFrames;
    public final int decoded;
    public final int errors;
    public final String decoderName;

    public SessionStats(long packets, long authFailures, int pictures, int keyFrames, int decoded, int errors, String decoderName) {
        this.packets = packets;
        this.authFailures = authFailures;
        this.pictures = pictures;
        this.keyFrames = keyFrames;
        this.decoded = decoded;
        this.errors = errors;
        this.decoderName = decoderName;
    }
}
