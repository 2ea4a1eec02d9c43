/*
 * Converts packed colors between RGB spaces by decoding to linear light, applying one precomputed
 * 3x3 matrix, and re-encoding in the target space. The constructor builds that matrix once; when
 * white points differ, each side is first adapted to a fixed reference white.
 */
package unnamed;

public final class ColorAdaptation extends ColorSpaceTransform {
    public final RgbSpace sourceSpace;
    public final RgbSpace targetSpace;
    /**
     * Column-major 3x3 matrix that takes linear source RGB straight to linear target RGB.
     */
    public final float[] adaptationMatrix;

    public ColorAdaptation(RgbSpace source, RgbSpace target) {
        super(target, source, target, null);
        this.sourceSpace = source;
        this.targetSpace = target;
        float[] fArr = ChromaticAdaptation.standard.matrix;
        WhiteReference sourceWhite = source.whitePoint;
        float[] fArr2 = source.toXyz;
        WhiteReference targetWhite = target.whitePoint;
        float[] fArr3 = target.fromXyz;
        // When the white points match, source to XYZ followed by XYZ to target is enough.
        if (SparseArrayDefaults.whitePointsMatch(sourceWhite, targetWhite)) {
            this.adaptationMatrix = SparseArrayDefaults.multiply3x3(fArr3, fArr2);
            return;
        }
        float[] sourceXyz = sourceWhite.toXyz();
        float[] targetXyz = targetWhite.toXyz();
        WhiteReference referenceWhite = ColorMatrices.referenceWhite;
        // Adapts the source XYZ from its own white to the fixed reference triple; this step is
        // skipped when the source already uses the reference white.
        if (!SparseArrayDefaults.whitePointsMatch(sourceWhite, referenceWhite)) {
            fArr2 = SparseArrayDefaults.multiply3x3(SparseArrayDefaults.chromaticAdaptation(fArr, sourceXyz, new float[]{0.964212f, 1.0f, 0.825188f}), fArr2);
        }
        // The adapted target matrix is inverted so that it maps reference XYZ back to target RGB;
        // otherwise target.fromXyz is used as it is.
        if (!SparseArrayDefaults.whitePointsMatch(targetWhite, referenceWhite)) {
            fArr3 = SparseArrayDefaults.inverse3x3(SparseArrayDefaults.multiply3x3(SparseArrayDefaults.chromaticAdaptation(fArr, targetXyz, new float[]{0.964212f, 1.0f, 0.825188f}), target.toXyz));
        }
        this.adaptationMatrix = SparseArrayDefaults.multiply3x3(fArr3, fArr2);
    }

    @Override // unnamed.ColorSpaceTransform
    public final long convert(long color) {
        float red = Defaults3.red(color);
        float green = Defaults3.green(color);
        float blue = Defaults3.blue(color);
        float alpha = Defaults3.alpha(color);
        TransferFunction toLinear = this.sourceSpace.toLinear;
        float linearRed = (float) toLinear.apply(red);
        float linearGreen = (float) toLinear.apply(green);
        float linearBlue = (float) toLinear.apply(blue);
        float[] fArr = this.adaptationMatrix;
        // Column-major read: indices 0, 3 and 6 weight red, green and blue for the first output.
        float f = (fArr[0] * linearRed) + (fArr[3] * linearGreen) + (fArr[6] * linearBlue);
        float f2 = (fArr[1] * linearRed) + (fArr[4] * linearGreen) + (fArr[7] * linearBlue);
        float f3 = (linearRed * fArr[2]) + (linearGreen * fArr[5]) + (linearBlue * fArr[8]);
        RgbSpace target = this.targetSpace;
        TransferFunction fromLinear = target.fromLinear;
        // Alpha passes through unchanged, and the result is packed as a color in the target space.
        return ColorSpaceUtils.pack((float) fromLinear.apply(f), (float) fromLinear.apply(f2), (float) fromLinear.apply(f3), alpha, target);
    }
}
