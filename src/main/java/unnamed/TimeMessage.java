/*
 * Sub-type 100: a download has started; totalBytes is the total size of the download in bytes.
 */
package unnamed;

public final class TimeMessage extends FileMessage {
    public final long totalBytes;

    public TimeMessage(long sessionId, long totalBytes) {
        super(sessionId);
        this.totalBytes = totalBytes;
    }
}
