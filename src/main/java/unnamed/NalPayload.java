/*
 * What one RTP packet adds to a frame: either complete NAL units (parameterSets, each a list of
 * ByteSlice) or, for a fragmentation unit, the raw packet payload (nalData). One of the two is null.
 */
package unnamed;

import java.util.List;

public final class NalPayload {
    public final List parameterSets;
    public final byte[] nalData;

    public NalPayload(List parameterSets, byte[] nalData) {
        this.parameterSets = parameterSets;
        this.nalData = nalData;
    }
}
