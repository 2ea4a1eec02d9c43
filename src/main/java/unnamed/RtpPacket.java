/*
 * One authenticated and decrypted RTP packet: header fields, the raw header extension (its
 * 4-byte header included) and the payload with any padding removed.
 */
package unnamed;

public final class RtpPacket {
    public final long ssrc;
    public final int seq;
    public final long timestamp;
    public final boolean marker;
    public final int payloadType;
    public final byte[] extension;
    public final byte[] payload;

    public RtpPacket(long ssrc, int seq, long timestamp, boolean marker, int payloadType, byte[] extension, byte[] payload) {
        this.ssrc = ssrc;
        this.seq = seq;
        this.timestamp = timestamp;
        this.marker = marker;
        this.payloadType = payloadType;
        this.extension = extension;
        this.payload = payload;
    }
}
