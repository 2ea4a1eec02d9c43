/*
 * Sub-type 200: the Mac's answer to an upload request, with a result code and the name it gave
 * the item.
 */
package unnamed;

public final class NameMessage extends FileMessage {
    public final short result;
    public final String name;

    public NameMessage(short result, long sessionId, String name) {
        super(sessionId);
        this.result = result;
        this.name = name;
    }
}
