/*
 * A file-transfer sub-type the client does not handle; kept so it can be logged.
 */
package unnamed;

public final class UnknownMessage extends FileMessage {
    public final int type;

    public UnknownMessage(int type, long sessionId) {
        super(sessionId);
        this.type = type;
    }
}
