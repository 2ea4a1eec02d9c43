package unnamed;

public interface TimedSpanSource extends l82 {
    // Total of both millisecond values, in nanoseconds.
    @Override
    default long b(qb start, qb end, qb velocity) {
        int duration = durationMillis();
        int delay = offsetMillis();
        // The millisecond sum stays an int; the long factor makes the scaling safe. For example,
        // 300 + 50 gives 350,000,000.
        return (delay + duration) * 1000000L;
    }

    int durationMillis();

    int offsetMillis();
}
