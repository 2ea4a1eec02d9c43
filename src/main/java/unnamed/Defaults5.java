/*
 * Exposes DispatcherSource.dispatcher as a default after reading SchedulerSource.scheduler.
 */
package unnamed;

public abstract class Defaults5 {
    public static final TaskDispatcher defaults;

    static {
        TaskScheduler scheduler = SchedulerSource.scheduler;
        defaults = DispatcherSource.dispatcher;
    }
}
