package unnamed;

/**
 * Ordinals follow declaration order, from ShutDown at 0 to PendingWork at 5.
 */
public enum SchedulerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork;
}
