/*
 * The settings that decide how a session connects (display mode, High Performance, its video
 * codec, standard colour depth), taken together so that a later snapshot can be compared with an
 * earlier one: two snapshots are equal when all four values are.
 */
package unnamed;

public final class SettingsSnapshot {
    public final ClarityLevel displayMode;
    public final boolean highPerformance;
    public final CodecType videoCodec;
    public final StandardQuality standardQuality;

    public SettingsSnapshot(ClarityLevel displayMode, boolean highPerformance, CodecType videoCodec, StandardQuality standardQuality) {
        this.displayMode = displayMode;
        this.highPerformance = highPerformance;
        this.videoCodec = videoCodec;
        this.standardQuality = standardQuality;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsSnapshot)) {
            return false;
        }
        SettingsSnapshot snapshot = (SettingsSnapshot) other;
        return displayMode == snapshot.displayMode && highPerformance == snapshot.highPerformance
                && videoCodec == snapshot.videoCodec && standardQuality == snapshot.standardQuality;
    }

    @Override
    public int hashCode() {
        int result = displayMode.hashCode();
        result = result * 31 + Boolean.hashCode(highPerformance);
        result = result * 31 + videoCodec.hashCode();
        return result * 31 + standardQuality.hashCode();
    }
}
