/*
 * Told by MediaCodecDecoder when the hardware codec fails for good. Kind 8 belongs to
 * VideoDecoder2: it logs the reason and requests the switch to the software decoder, which the
 * next picture carries out, and tells the session, whose later streams then start on it.
 */
package unnamed;

public final class DecoderCallback {
    public final Object owner;
    public final byte kind;

    public DecoderCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onFailure(String reason) {
        VideoDecoder2 decoder = (VideoDecoder2) owner;
        decoder.logger.log("mediacodec: " + reason + ", switching to FFmpeg");
        decoder.flushRequested = true;
        // The session loads the software decoder from now on (SessionCommand 4)
        decoder.softwareEnabled.invoke();
    }
}
