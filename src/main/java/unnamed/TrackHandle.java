/*
 * Contract for a named, sized track that attaches a listener, loads and starts.
 */
package unnamed;

public interface TrackHandle {
    void attach(TrackListener listener);

    String getName();

    int getWidth();

    int getHeight();

    void load(TrackSource source, CodecKind codecKind, Task callback);

    void start();
}
