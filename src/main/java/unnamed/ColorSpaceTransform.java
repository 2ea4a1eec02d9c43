/*
 * Converts a packed color between two spaces. Components 1 to 3 go through transformSpace's
 * convertXY and convertZ, and may then be multiplied per channel by channelScale. They are then
 * handed, with the unchanged alpha, to outputSpace.fromXyz, which also receives inputSpace. The
 * three-argument constructor works out the spaces and the scale once, so convert can be called
 * repeatedly.
 */
package unnamed;

public class ColorSpaceTransform {
    public final float[] channelScale;
    public final ColorSpaceBase inputSpace;
    public final ColorSpaceBase outputSpace;
    public final ColorSpaceBase transformSpace;

    public ColorSpaceTransform(ColorSpaceBase from, ColorSpaceBase to, int v) {
        // The four-argument constructor stores its arguments as inputSpace = to, transformSpace =
        // from after toXyzIfNeeded, and outputSpace = to after toXyzIfNeeded.
        this(to, toXyzIfNeeded(from), toXyzIfNeeded(to), channelScale(from, to, v));
    }

    private static ColorSpaceBase toXyzIfNeeded(ColorSpaceBase space) {
        // Only a space whose id matches 12884901888L under EqualityUtils.isSameId is swapped for
        // the result of SparseArrayDefaults.toRgb; any other space passes through as given.
        if(EqualityUtils.isSameId(space.id, 12884901888L)) {
            space = SparseArrayDefaults.toRgb(space);
        }
        return space;
    }

    // Only for v == 3 and exactly one RGB space: ratio of the source to the target white point.
    private static float[] channelScale(ColorSpaceBase input, ColorSpaceBase output, int v) {
        float[] whitePoint = ColorMatrices.whitePoint;
        if(v != 3) {
            return null;
        }
        boolean v1 = EqualityUtils.isSameId(input.id, 12884901888L);
        boolean v2 = EqualityUtils.isSameId(output.id, 12884901888L);
        // When both spaces match the id, or neither does, the result is null and convert skips the
        // multiply.
        if(v1 == v2) {
            return null;
        }
        RgbSpace rgbSpace = (RgbSpace)(v1 ? input : output);
        WhitePointHolder root = rgbSpace.transform;
        float[] item = v1 ? root.toXyz() : whitePoint;
        float[] target = v2 ? root.toXyz() : whitePoint;
        // Example: the matching space is the input, toXyz() gives {2, 4, 6} and whitePoint is {1,
        // 2, 3}. The result is {2/1, 4/2, 6/3} = {2, 2, 2}.
        return new float[]{item[0] / target[0], item[1] / target[1], item[2] / target[2]};
    }

    public long convert(long color) {
        float x = ColorValues.component1(color);
        float y = ColorValues.component2(color);
        float z = ColorValues.component3(color);
        float alpha = ColorValues.component4(color);
        ColorSpaceBase transformSpace = this.transformSpace;
        long xy = transformSpace.convertXY(x, y, z);
        // convertXY returns two float bit patterns in one long. The high 32 bits hold the new
        // first component and the low 32 bits hold the second.
        float newX = Float.intBitsToFloat(((int)(xy >> 32)));
        float newY = Float.intBitsToFloat(((int)(xy & 0xFFFFFFFFL)));
        float newZ = transformSpace.convertZ(x, y, z);
        float[] scale = this.channelScale;
        if(scale != null) {
            newX = newX * scale[0];
            newY = newY * scale[1];
            newZ = newZ * scale[2];
        }
        return this.outputSpace.fromXyz(newX, newY, newZ, alpha, this.inputSpace);
    }

    public ColorSpaceTransform(ColorSpaceBase inputSpace, ColorSpaceBase transformSpace, ColorSpaceBase zero, float[] channelScale) {
        super();
        this.inputSpace = inputSpace;
        this.transformSpace = transformSpace;
        this.outputSpace = zero;
        this.channelScale = channelScale;
    }
}
