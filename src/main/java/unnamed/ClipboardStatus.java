/*
 * The status card that SessionController.showStatus publishes: its text, whether a connection
 * step is still in progress (the card then shows a spinner), and its buttons as (label, action)
 * pairs.
 */
package unnamed;

import java.util.List;

public final class ClipboardStatus {
    public final String message;
    public final boolean inProgress;
    public final List actions;

    public ClipboardStatus(String message, boolean inProgress, List actions) {
        this.message = message;
        this.inProgress = inProgress;
        this.actions = actions;
    }
}
