/*
 * Reads DER elements one after another from data[position, end), enough to take apart the bare
 * PKCS#1 RSA public key (a SEQUENCE of two INTEGERs) that some Macs send instead of an X.509 key.
 */
package unnamed;

public final class DerReader {
    public int position;
    public final int end;
    public final byte[] data;

    public DerReader(int position, int end, byte[] data) {
        this.position = position;
        this.end = end;
        this.data = data;
    }

    // The next element, or null when the data is too short or uses a length form DER forbids.
    public final DerElement readElement() {
        if (position + 2 > end) {
            return null;
        }
        int tag = data[position] & 0xff;
        int first = data[position + 1] & 0xff;
        int offset = position + 2;
        int length;
        if (first < 0x80) {
            length = first;
        } else {
            int count = first & 0x7f;
            if (count == 0 || count > 4 || offset + count > end) {
                return null;
            }
            length = 0;
            for (int i = 0; i < count; i++) {
                length = length << 8 | data[offset + i] & 0xff;
            }
            offset += count;
        }
        if (length < 0 || offset + length > end) {
            return null;
        }
        position = offset + length;
        return new DerElement(tag, offset, length);
    }
}
