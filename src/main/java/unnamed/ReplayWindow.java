/*
 * SRTP replay protection for one SSRC (RFC 3711 section 3.3.2): the highest packet index accepted
 * so far and a 64-bit mask of which of the 64 indices at and below it were seen. check says
 * whether an index may be accepted; record marks it as seen once the packet has authenticated.
 */
package unnamed;

public final class ReplayWindow {
    private static final int SIZE = 64;
    // Highest index recorded; -1 until the first record.
    public long lastIndex = -1;
    // Bit n set means index lastIndex - n was seen.
    public long seen;

    // False for an index already seen or too far behind the window.
    public final boolean check(long index) {
        if (lastIndex < 0 || index > lastIndex) {
            return true;
        }
        long behind = lastIndex - index;
        if (behind >= SIZE) {
            return false;
        }
        return (seen & (1L << behind)) == 0;
    }

    public final void record(long index) {
        if (index > lastIndex) {
            // The window slides forward; indices that fall out of it are forgotten.
            long shift = index - lastIndex;
            seen = shift >= SIZE ? 0 : seen << shift;
            seen |= 1;
            lastIndex = index;
        } else {
            long behind = lastIndex - index;
            if (behind < SIZE) {
                seen |= 1L << behind;
            }
        }
    }
}
