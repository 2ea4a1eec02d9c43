/*
 * Sub-type 300: upload progress as a fraction from 0 to 1.
 */
package unnamed;

public final class DoubleMessage extends FileMessage {
    public final double progress;

    public DoubleMessage(long sessionId, double progress) {
        super(sessionId);
        this.progress = progress;
    }
}
