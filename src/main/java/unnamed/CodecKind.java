/*
 * The two video codecs a media stream can carry, with the RTP payload type each is offered and
 * sent under. FrameReorderBuffer and VideoStream pick their fragmentation-unit and key-frame
 * rules by it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum CodecKind {
    H264(123),
    HEVC(100);

    // Every codec, in declaration order, for matching a received payload type.
    public static final List ALL = Arrays.asList(values());

    public final int payloadType;

    CodecKind(int payloadType) {
        this.payloadType = payloadType;
    }
}
