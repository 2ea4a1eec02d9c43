/*
 * A file-transfer message from the Mac (server message 34), parsed by the RFB client. Each belongs
 * to the transfer session it names; the file sender hands it to the download or upload with that
 * id.
 */
package unnamed;

public abstract class FileMessage {
    public final long sessionId;

    public FileMessage(long sessionId) {
        this.sessionId = sessionId;
    }
}
