/*
 * Mutable holder for duration in milliseconds, paused flag and controller.
 */
package unnamed;

public final class PlaybackState extends AppUtils {
    public long durationMs;
    public boolean paused;
    public Pointer controller;
}
