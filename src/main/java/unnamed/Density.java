/*
 * Converts between pixels, dp and sp using two values an implementer supplies: density in pixels
 * per dp, and font scale. Pixel and dp conversions multiply or divide by density. Sp conversions
 * use font scale: at scales of 1.03 or more they use a curve from FontScaleConverters when one
 * exists, and plain linear scaling otherwise. Packed sizes store width's float bits in the high 32
 * bits and height's in the low 32.
 */
package unnamed;

public interface Density {

    // A packed value whose halves are both NaN marks an unspecified size
    default long toDpSize(long size) {
        if (size != 9205357640488583168L) {
            return DpSizeBuilder.pack(pxToDp(Float.intBitsToFloat((int) (size >> 32))), pxToDp(Float.intBitsToFloat((int) (size & 0xffffffffL))));
        }
        return 9205357640488583168L;
    }

    default float dpToPx(float dp) {
        // At density 2.5, 16 dp gives 40 px.
        return getDensity() * dp;
    }

    default int roundSpToPx(long sp) {
        return Math.round(spToPx(sp));
    }

    // 4294967296L is the Sp unit type; non-linear font scaling starts at a scale of 1.03
    default float toDpFromSp(long sp) {
        if (!UnitType.isSame(TextUnitType.typeOf(sp), 4294967296L)) {
            Errors.fail("Only Sp can convert to Px");
        }
        float[] scaleKeys = FontScaleConverters.scaleKeys;
        if (getFontScale() >= 1.03f) {
            ScaleCurve curve = FontScaleConverters.forScale(getFontScale());
            // With no curve for this scale, the result falls back to the same linear scaling used
            // below 1.03.
            if (curve == null) {
                float value = TextUnitType.rawValue(sp);
                return getFontScale() * value;
            }
            return curve.convertSpToDp(TextUnitType.rawValue(sp));
        }
        float value = TextUnitType.rawValue(sp);
        return getFontScale() * value;
    }

    default int roundDpToPx(float dp) {
        float px = dpToPx(dp);
        if (Float.isInfinite(px)) {
            // Both infinities map to Integer.MAX_VALUE here; Math.round alone would return
            // Integer.MIN_VALUE for negative infinity.
            return Integer.MAX_VALUE;
        }
        return Math.round(px);
    }

    default long dpSizeToPx(long dpSize) {
        if (dpSize != 9205357640488583168L) {
            float width = dpToPx(DpSizeParts.width(dpSize));
            float height = dpToPx(DpSizeParts.height(dpSize));
            // For a 10 by 20 dp size at density 2, the bits of 20f go in the high half and those
            // of 40f in the low half.
            return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        }
        return 9205357640488583168L;
    }

    default float spToPx(long sp) {
        if (!UnitType.isSame(TextUnitType.typeOf(sp), 4294967296L)) {
            Errors.fail("Only Sp can convert to Px");
        }
        // At font scale 1.0 and density 3, 14 sp becomes 14 dp, then 42 px.
        return dpToPx(toDpFromSp(sp));
    }

    default long toSpFromPx(float px) {
        return dpToSp(pxToDp(px));
    }

    default float intPxToDp(int px) {
        return px / getDensity();
    }

    default long dpToSp(float dp) {
        float[] scaleKeys = FontScaleConverters.scaleKeys;
        if (getFontScale() >= 1.03f) {
            ScaleCurve curve = FontScaleConverters.forScale(getFontScale());
            // Mirrors toDpFromSp: the curve's inverse is used when present, otherwise dp is
            // divided by font scale.
            return TextUnitKt.pack(curve != null ? curve.convertDpToSp(dp) : dp / getFontScale(), 4294967296L);
        }
        return TextUnitKt.pack(dp / getFontScale(), 4294967296L);
    }

    default float pxToDp(float px) {
        return px / getDensity();
    }

    float getDensity();

    float getFontScale();
}
