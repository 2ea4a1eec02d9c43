/*
 * The sink of a VideoStream (kind 11): each reassembled picture is counted on the media session
 * (pictures, and key pictures) and handed to the decoder that applyParams made for the stream's
 * codec.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SendCallback implements Function1 {
    public final MediaSession session;
    public final CodecKind codec;
    public final TrackHandle decoder;
    public final byte kind;

    public SendCallback(MediaSession session, CodecKind codec, TrackHandle decoder, byte kind) {
        this.session = session;
        this.codec = codec;
        this.decoder = decoder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        EncodedPacket picture = (EncodedPacket) value;
        // lossCounter counts pictures and reportCounter key pictures; once a picture has come
        // through, the session no longer switches codec.
        session.lossCounter++;
        if (picture.keyFrame) {
            session.reportCounter++;
            // A whole key picture came: the 700 ms watchdog waits for the next request
            session.lastKeyFrameTime = 0L;
        }
        decoder.attach(picture);
        return Unit.INSTANCE;
    }
}
