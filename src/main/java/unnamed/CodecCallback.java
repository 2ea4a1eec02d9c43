/*
 * MediaCodec's asynchronous callback for MediaCodecDecoder, run on the decoder's handler thread:
 * free input buffers are queued and filled, output buffers are copied into the picture pool and
 * given back, a codec error releases the decoder, and an output format change updates the colour
 * description that the next pictures carry.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

public final class CodecCallback extends MediaCodec.Callback {
    public final MediaCodecDecoder decoder;

    public CodecCallback(MediaCodecDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec codec, int index) {
        decoder.availableInputIndices.addLast(index);
        decoder.feedInputBuffers();
    }

    @Override
    public final void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // A codec replaced or released meanwhile no longer takes its buffers back.
        if (codec != decoder.codec) {
            return;
        }
        try {
            decoder.renderOutputImage(codec, index, info);
            codec.releaseOutputBuffer(index, false);
        } catch (Exception e) {
            decoder.releaseWithError("output: " + e);
        }
    }

    @Override
    public final void onError(MediaCodec codec, MediaCodec.CodecException e) {
        decoder.releaseWithError("codec error: " + e.getDiagnosticInfo());
    }

    /*
     * Translates the colour keys into FFmpeg's numbering, which the renderer shares with the
     * software decoder: BT.709 is colour space 1, BT.601 is 6 and BT.2020 is 9 (with primaries 9).
     */
    @Override
    public final void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        if (format.containsKey(MediaFormat.KEY_COLOR_RANGE)) {
            decoder.fullRange = format.getInteger(MediaFormat.KEY_COLOR_RANGE) == MediaFormat.COLOR_RANGE_FULL;
        }
        if (format.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
            int standard = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);
            if (standard == MediaFormat.COLOR_STANDARD_BT2020) {
                decoder.colorTransfer = 9;
                decoder.colorPrimaries = 9;
            } else if (standard == MediaFormat.COLOR_STANDARD_BT709) {
                decoder.colorTransfer = 1;
                decoder.colorPrimaries = 1;
            } else {
                decoder.colorTransfer = 6;
                decoder.colorPrimaries = 1;
            }
        }
        decoder.logger.log("mediacodec: output format " + format);
    }
}
