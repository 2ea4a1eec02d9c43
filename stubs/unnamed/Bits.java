/*
 * Stand-in for two Compose helpers that R8 merged into one class: the modifier state of a hardware
 * key event as a bit set, which the text field key mappings (foundation KeyMapping) switch on, and
 * the uniform scale factor of ContentScale (ui.layout ContentScale's computeFillMinDimension).
 */
package unnamed;

import android.view.KeyEvent;

public final class Bits {
    private Bits() {
    }

    /**
     * The pressed modifiers of an event: Alt 1, Ctrl 2, Meta 4, Shift 8. Ctrl+Shift is 10 and
     * Alt+Shift 9, so a key mapping matches a combination exactly, not as a subset.
     */
    public static int modeOf(KeyEvent event) {
        int mode = 0;
        if (event.isAltPressed()) {
            mode |= 1;
        }
        if (event.isCtrlPressed()) {
            mode |= 2;
        }
        if (event.isMetaPressed()) {
            mode |= 4;
        }
        if (event.isShiftPressed()) {
            mode |= 8;
        }
        return mode;
    }

    /**
     * The largest uniform scale at which a size src still fits inside dst: the smaller of the two
     * ratios dst/src. Both are sizes packed as two floats, width in bits 63 to 32 and height in
     * bits 31 to 0.
     */
    public static float maxFloat(long src, long dst) {
        float widthScale = Float.intBitsToFloat((int) (dst >> 32)) / Float.intBitsToFloat((int) (src >> 32));
        float heightScale = Float.intBitsToFloat((int) (dst & 0xffffffffL)) / Float.intBitsToFloat((int) (src & 0xffffffffL));
        return Math.min(widthScale, heightScale);
    }
}
