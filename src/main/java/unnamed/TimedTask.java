/*
 * Runnable base carrying a mutable millisecond delay and a repeat flag.
 */
package unnamed;

public abstract class TimedTask implements Runnable {
  public long delayMs;
  public boolean repeating;

  public TimedTask(long initialDelayMs, boolean repeats) {
    this.delayMs = initialDelayMs;
    this.repeating = repeats;
  }
}
