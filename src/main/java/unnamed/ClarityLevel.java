/*
 * The session's display mode, stored by name in the "displayMode" setting. The clarity levels
 * ask the Mac for a virtual display sized to the phone: pointScale scales the phone's half-size
 * in points and pixelRatio is the backing scale (2 for a HiDPI display). FIT is HiDPI at the
 * phone's size, SMOOTH halves the pixels for speed, MORE_SPACE shows more points at HiDPI, and
 * MIRROR shows the Mac's own display without a virtual one.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ClarityLevel {
    FIT(1.0, (byte) 2, true),
    SMOOTH(1.0, (byte) 1, true),
    MORE_SPACE(2.0, (byte) 2, true),
    MIRROR(1.0, (byte) 1, false);

    public static final List<ClarityLevel> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    public final double pointScale;
    public final byte pixelRatio;
    private final boolean virtualDisplay;

    ClarityLevel(double pointScale, byte pixelRatio, boolean virtualDisplay) {
        this.pointScale = pointScale;
        this.pixelRatio = pixelRatio;
        this.virtualDisplay = virtualDisplay;
    }

    public final boolean usesVirtualDisplay() {
        return this.virtualDisplay;
    }

    // The levels of the clarity slider; lastClarity remembers only these
    public final boolean isClarity() {
        return this.virtualDisplay;
    }
}
