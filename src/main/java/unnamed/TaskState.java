/*
 * Five task states: waiting, running, done, failed and cancelled.
 */
package unnamed;

public enum TaskState {

    WAITING,
    RUNNING,
    DONE,
    FAILED,
    CANCELLED;

}
