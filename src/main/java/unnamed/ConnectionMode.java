/*
 * Two connection modes, each storing its number narrowed to a byte.
 */
package unnamed;

public enum ConnectionMode {
    CONTROL(32),
    OBSERVE(31);

    public final byte code;

    ConnectionMode(int code) {
        this.code = (byte) code;
    }
}
