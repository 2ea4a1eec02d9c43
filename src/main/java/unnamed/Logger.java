/*
 * A sink for one-line log messages. The decoders, the audio player and the media session write
 * their progress and failures through it; the session controller supplies the sink that lands in
 * the session log.
 */
package unnamed;

public interface Logger {
    void log(String message);
}
