/*
 * Declares the accessibility key for selection handle info, plus a helper that works on two floats
 * packed into one long.
 */
package unnamed;

public abstract class SelectionHandleUtils {
    public static final AccessibilityKey selectionHandleInfoKey = new AccessibilityKey("SelectionHandleInfo");

    public static final long offsetSecondFloat(long packed) {
        // Subtracts 1 from the float in the low 32 bits and keeps the high float, so a packed
        // (high 3.0, low 5.0) becomes (3.0, 4.0).
        float newFloatValue = Float.intBitsToFloat((int) ((packed << 32) >> 32)) - 1;
        long lowBits = ((long) Float.floatToRawIntBits(newFloatValue)) & 4294967295L;
        return lowBits | (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed >> 32)))) << 32);
    }
}
