/*
 * Builds the periodic RTCP report for one media channel: a receiver report with one report block
 * (RFC 3550 section 6.4.2) followed by an SDES chunk with an empty CNAME, the same SDES that the
 * header-only report carries.
 */
package unnamed;

public final class RtcpPackets {
    private RtcpPackets() {
    }

    // lastSr is the middle 32 bits of the peer's last sender report and delaySinceSr the time
    // since it arrived in 1/65536 s; both are zero while none has arrived. No loss or jitter is
    // measured, so those fields stay zero.
    public static byte[] buildReport(long senderSsrc, long sourceSsrc, long highestSeq, long lastSr, long delaySinceSr) {
        ByteWriter out = new ByteWriter(44);
        // V=2, one report block, PT 201 (RR), length 7 words.
        out.writeInt(0x81c90007L);
        out.writeInt(senderSsrc);
        out.writeInt(sourceSsrc);
        // Fraction lost and cumulative packets lost.
        out.writeInt(0L);
        // Extended highest sequence number: the cycle count above the 16-bit sequence.
        out.writeInt(highestSeq & 0xFFFFFFFFL);
        // Interarrival jitter.
        out.writeInt(0L);
        out.writeInt(lastSr & 0xFFFFFFFFL);
        out.writeInt(delaySinceSr & 0xFFFFFFFFL);
        // SDES: one chunk with a CNAME item of length 0, padded to a word.
        out.writeInt(0x81ca0002L);
        out.writeInt(senderSsrc);
        out.writeInt(0x01000000L);
        return out.toByteArray();
    }
}
