/*
 * Keeps a lazily created queue of yw tasks, each run on the calling thread by runNextTask. It also
 * keeps a pending count with flagged acquires added in steps of 2^32 and unflagged ones in steps
 * of 1. Subclasses supply shutdown and getDelayNanos.
 */
package unnamed;

public abstract class RefCountedWorker extends qs {
    public static final int MAX_TASKS = 0;
    public TaskQueue taskQueue;
    public long pendingCount = 0;
    public boolean closeRequested = false;

    // Counts taken with the flag set go into the upper 32 bits.
    public final void release(boolean workers) {
        long remaining = this.pendingCount - (workers ? 4294967296L : 1L);
        this.pendingCount = remaining;
        // For example, acquire(false) leaves the count at 1 and sets closeRequested, and
        // release(false) then drops it to 0 and calls shutdown. Flagged acquires never set
        // closeRequested.
        if (remaining <= 0 && this.closeRequested) {
            shutdown();
        }
    }

    public final void enqueue(yw taskQueue) {
        TaskQueue queue = this.taskQueue;
        if (queue == null) {
            queue = new TaskQueue();
            this.taskQueue = queue;
        }
        queue.addLast(taskQueue);
    }

    public abstract long getDelayNanos();

    public final void acquire(boolean workers) {
        this.pendingCount += workers ? 4294967296L : 1L;
        if (workers) {
            return;
        }
        this.closeRequested = true;
    }

    public abstract void shutdown();

    public final boolean runNextTask() {
        TaskQueue queue = this.taskQueue;
        if (queue == null) {
            return false;
        }
        // Returns false when no queue exists yet or l() yields null.
        yw task = (yw) queue.l();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
