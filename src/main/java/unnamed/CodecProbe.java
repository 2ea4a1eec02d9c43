/*
 * The phone's hardware H.264 decoder, looked up once: SessionController asks it whether a stripe
 * size and frame rate can be decoded before it picks the hp stream size.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CodecProbe {
    /**
     * The first hardware-accelerated "video/avc" decoder, or null when there is none.
     */
    public static final Lazy avcDecoder = LazyKt.lazy(CodecProbe::findAvcDecoder);

    private CodecProbe() {
    }

    public static MediaCodecInfo findAvcDecoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return info;
                }
            }
        }
        return null;
    }
}
