/*
 * Sub-type 100: a download has started; time is the first timestamp of the header.
 */
package unnamed;

public final class TimeMessage extends FileMessage {
    public final long time;

    public TimeMessage(long sessionId, long time) {
        super(sessionId);
        this.time = time;
    }
}
