/*
 * Storage for one decoded picture in BufferCache: its layout and three tightly packed planes (Y at
 * full size, U and V at the chroma size), in direct buffers that decoders copy into and the
 * renderer uploads from. Layout 0 keeps one byte per sample, higher bit depths two.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PictureSlot {
    public final PictureFrame frame;
    public final ByteBuffer yPlane;
    public final ByteBuffer uPlane;
    public final ByteBuffer vPlane;

    public PictureSlot(PictureFrame frame) {
        this.frame = frame;
        int bytesPerSample = frame.layout == 0 ? 1 : 2;
        int chromaSize = frame.chromaWidth() * frame.chromaHeight() * bytesPerSample;
        this.yPlane = ByteBuffer.allocateDirect(frame.width * frame.height * bytesPerSample);
        this.uPlane = ByteBuffer.allocateDirect(chromaSize);
        this.vPlane = ByteBuffer.allocateDirect(chromaSize);
    }
}
