/*
 * Placed in a socket's send queue by setKeys: every message queued after it goes out encrypted
 * with these keys.
 */
package unnamed;

public final class KeyUpdate {
    public final byte[] clientKey;
    public final byte[] serverKey;

    public KeyUpdate(byte[] clientKey, byte[] serverKey) {
        this.clientKey = clientKey;
        this.serverKey = serverKey;
    }
}
