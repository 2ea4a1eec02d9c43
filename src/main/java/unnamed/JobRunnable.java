/*
 * Runs a task as a plain Runnable, for executors that take Runnables: the session's worker thread
 * and the file sender's transfer thread.
 */
package unnamed;

public final class JobRunnable implements Runnable {
    public final Task task;
    public final byte kind;

    public JobRunnable(Task task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
