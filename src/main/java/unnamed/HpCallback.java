/*
 * The media session's log lines, written to the client's log. Kind 1 is the session's own log,
 * kind 0 its log sink.
 */
package unnamed;

public final class HpCallback implements Logger {
    public final VncClient client;
    public final byte kind;

    public HpCallback(VncClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void log(String message) {
        switch (kind) {
            case 0:
            case 1:
                client.config.logger.log("hp: " + message);
                return;
            default:
                throw new IllegalStateException("no media log of kind " + kind);
        }
    }
}
