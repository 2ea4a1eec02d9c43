/*
 * Sub-type 102: a chunk of the current file. data is the whole message; the length bytes of
 * content start at offset 12.
 */
package unnamed;

public final class BytesMessage extends FileMessage {
    public final byte[] data;
    public final int length;

    public BytesMessage(byte[] data, long sessionId, int length) {
        super(sessionId);
        this.data = data;
        this.length = length;
    }
}
