/*
 * The ids of jobs that are still running; a background job marks its id done when it ends.
 */
package unnamed;

import java.util.HashSet;

public final class IdTracker {
    public final HashSet running = new HashSet();

    public final synchronized void mark(int id, boolean isRunning) {
        if (isRunning) {
            running.add(id);
        } else {
            running.remove(id);
        }
    }
}
