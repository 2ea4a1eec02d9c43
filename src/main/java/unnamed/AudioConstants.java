/*
 * Constants of the Mac's audio stream.
 */
package unnamed;

public final class AudioConstants {
    private AudioConstants() {
    }

    /**
     * The AudioSpecificConfig of the stream (csd-0): AAC-ELD, 48 kHz, two channels, 480 samples a
     * frame, no SBR.
     */
    public static final byte[] AAC_CSD = new byte[]{-8, -26, 80, 0};
}
