/*
 * Immutable triple of a block's integer type, its byte data and a flag saying whether the data is
 * compressed.
 */
package unnamed;

public final class EncodedBlock {
    public final int type;
    public final byte[] data;
    public final boolean compressed;

    public EncodedBlock(int type, byte[] data, boolean compressed) {
        this.type = type;
        this.data = data;
        this.compressed = compressed;
    }
}
