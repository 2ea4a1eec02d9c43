/*
 * Closes an SSH tunnel on its own thread, so a slow disconnect never blocks the caller.
 */
package unnamed;

import kotlin.Unit;

public final class ClosingTask implements Task {
    public final SshSession session;
    public final byte kind;

    public ClosingTask(SshSession session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        session.close();
        return Unit.INSTANCE;
    }
}
