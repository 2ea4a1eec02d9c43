/*
 * Routes asynchronous MediaCodec callbacks to a decoder and ignores any callback whose codec is
 * not the decoder's current one. Input indices are queued and fed at once, and output buffers are
 * processed and then released. Errors either raise the decoder's error count or fail it, and
 * format changes update its color range, primaries and color space.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

public final class MediaCodecCallback extends MediaCodec.Callback {
   public final MediaCodecDecoder decoder;

   public MediaCodecCallback(MediaCodecDecoder decoder) {
      super();
      this.decoder = decoder;
   }

   @Override
   public final void onError(MediaCodec codec, MediaCodec.CodecException e) {
      codec.getClass();
      e.getClass();
      if (codec != this.decoder.codec) {
         return;
      }

      // Transient errors only raise the count; any other error fails the decoder with the codec's
      // diagnostic text.
      boolean isTransient = e.isTransient();
      MediaCodecDecoder decoder = this.decoder;
      if (isTransient) {
         int errorCount = decoder.errorCount;
         this.decoder.errorCount = errorCount + 1;
         return;
      }

      decoder.fail("codec error " + e.getDiagnosticInfo());
   }

   @Override
   public final void onInputBufferAvailable(MediaCodec codec, int index) {
      codec.getClass();
      MediaCodecDecoder decoder = this.decoder;
      if (codec != decoder.codec) {
         return;
      }

      // The index is queued before feeding, so feedInputBuffers can use it.
      decoder.availableIndices.addLast(index);
      decoder.feedInputBuffers();
   }

   @Override
   public final void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
      codec.getClass();
      info.getClass();
      MediaCodecDecoder decoder = this.decoder;
      if (codec == decoder.codec) {
         try {
            decoder.onOutputBuffer(codec, index, info);
         } catch (Exception e) {
            int errorCount = this.decoder.errorCount;
            this.decoder.errorCount = errorCount + 1;
            // Only errors that bring the count to 1 through 4 are logged, and later ones are still
            // counted. The counter is shared with transient onError calls.
            if (this.decoder.errorCount < 5) {
               this.decoder.logger.log("mediacodec: output error " + e);
            }
         } finally {
            try {
               // Released without rendering even after a failure; an exception from the release is
               // swallowed so it does not escape the callback.
               codec.releaseOutputBuffer(index, false);
            } catch (Throwable ignored) {
            }
         }
      }
   }

   @Override
   public final void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
      codec.getClass();
      format.getClass();
      MediaCodecDecoder decoder = this.decoder;
      if (codec == decoder.codec) {
         decoder.logger.log("mediacodec: output format " + format);
         int mapped = 1;
         if (format.containsKey("color-range")) {
            // Full range is set only when color-range is 1.
            decoder.fullRange = format.getInteger("color-range") == 1;
         }

         if (format.containsKey("color-standard")) {
            int standard = format.getInteger("color-standard");
            int defaultCode = 5;
            // Values from 0x10000 up carry two codes: the low byte and the byte above it
            if (standard >= 65536) {
               int packed = standard - 65536;
               int low = packed & 0xff;
               // Low byte 6 maps primaries to 9, 8 to 12 and anything else to 1. For example,
               // 0x10506 gives packed 0x506, low 6 and primaries 9, and high 5 gives color space
               // 9.
               decoder.colorPrimaries = low != 6 ? low != 8 ? (byte)1 : (byte)12 : (byte)9;
               int high = packed >> 8;
               if (high != 3) {
                  if (high == 5 || high == 6) {
                     mapped = 9;
                  }
               } else {
                  mapped = 5;
               }

               decoder.colorSpace = (byte)mapped;
               return;
            }

            // Plain values: 2 or 4 give color space 5 and primaries 1, 6 gives 9 for both, and
            // anything else gives 1 for both.
            decoder.colorSpace = standard != 2 && standard != 4 ? standard != 6 ? (byte)1 : (byte)9 : (byte)defaultCode;
            decoder.colorPrimaries = standard == 6 ? (byte)9 : (byte)mapped;
         }
      }
   }
}
