/*
 * Holds the state of a suspended TaskRunner.run call. invokeSuspend records the result, sets the
 * sign bit of flags to mark the resumed state and calls runner.run with this frame. It returns
 * whatever run returned.
 */
package unnamed;

public final class RunnerContinuation extends ContinuationImpl2 {
    public TaskRunner scope;
    public RunRequest request;
    public RunState state;
    public Payload payload;
    public Object pending;
    public int flags;
    public final TaskRunner runner;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.runner.run(null, this);
    }

    public RunnerContinuation(TaskRunner runner, Continuation completion) {
        super(completion);
        this.runner = runner;
    }
}
