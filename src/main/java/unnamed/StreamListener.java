/*
 * Told by MediaSession when the video stream has to start again from a new key picture, so that
 * the owner can ask the server for a fresh stream.
 */
package unnamed;

public interface StreamListener {
    void onReset();
}
