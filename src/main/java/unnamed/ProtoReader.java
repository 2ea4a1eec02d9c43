/*
 * A read position in a byte array, moved on by whoever reads (ZRLE tiles, pasteboard varints).
 */
package unnamed;

public final class ProtoReader {
    public int position;
}
