/*
 * The callback MediaSession gives its decoder (kind 17): a decoder that fell behind or waits for
 * a key picture calls it, and the session's receive loop then asks the server for a key picture
 * (FIR and PLI) on its next pass. The media session's listener is told as well, so that the
 * session reacts to its decoder falling behind.
 */
package unnamed;

import kotlin.Unit;

public final class ReleaseCallback implements Task {
    public final MediaSession session;
    public final byte kind;

    public ReleaseCallback(MediaSession session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The listener first, while the session is still the client's: the key-picture request
        // below also asks the client for a new stream
        StreamListener listener = session.listener;
        if (listener != null) {
            listener.onReset();
        }
        VideoStream stream = session.videoStream;
        if (stream != null) {
            stream.needKeyFrame = true;
        }
        return Unit.INSTANCE;
    }
}
