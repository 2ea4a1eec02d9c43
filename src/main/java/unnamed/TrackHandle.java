/*
 * Contract for a named, sized track that attaches a listener, loads and starts.
 */
package unnamed;

public interface TrackHandle {
    void attach(EncodedPacket frame);

    String getName();

    int getWidth();

    int getHeight();

    void load(MediaParams params, CodecKind codecKind, Task callback);

    void start();
}
