/*
 * Sub-type 104: the transfer has ended with this status (0 for success, else a macOS error code).
 */
package unnamed;

public final class SizeMessage extends FileMessage {
    public final int status;

    public SizeMessage(int status, long sessionId) {
        super(sessionId);
        this.status = status;
    }
}
