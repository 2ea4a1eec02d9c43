/*
 * Draws an animated stroke along a path. A progress value trims the path, and a second value turns
 * a sweep gradient about a center point. Three bands of growing width are then drawn with one
 * shader brush, and while progress is below one, two blobs mark the tip. The path builder, matrix
 * and position buffers are reused and overwritten on each call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.SweepGradient;

public final class ShimmerBrush implements ActionFunction {
    public final AnimationHost sizeState;
    public final float startFraction;
    public final PathBuilder drawScope;
    public final PathHelper pathHelper;
    public final Matrix localMatrix;
    public final long center;
    public final SweepGradient gradient;
    public final ShaderBrush colors;
    public final BrushState brushOne;
    public final BrushState brushTwo;
    public final BrushState brushThree;
    public final float offsetOne;
    public final float offsetTwo;
    public final StrokeHolder strokeOne;
    public final StrokeHolder strokeTwo;

    public ShimmerBrush(AnimationHost sizeState, float startFraction, PathBuilder drawScope, PathHelper pathHelper, Matrix localMatrix, long center, SweepGradient gradient, ShaderBrush colors, BrushState brushOne, BrushState brushTwo, BrushState brushThree, float offsetOne, float offsetTwo, StrokeHolder strokeOne, StrokeHolder strokeTwo) {
        this.sizeState = sizeState;
        this.startFraction = startFraction;
        this.drawScope = drawScope;
        this.pathHelper = pathHelper;
        this.localMatrix = localMatrix;
        this.center = center;
        this.gradient = gradient;
        this.colors = colors;
        this.brushOne = brushOne;
        this.brushTwo = brushTwo;
        this.brushThree = brushThree;
        this.offsetOne = offsetOne;
        this.offsetTwo = offsetTwo;
        this.strokeOne = strokeOne;
        this.strokeTwo = strokeTwo;
    }

    @Override // unnamed.ActionFunction
    public final Object invoke(Object obj) {
        long tipPosition;
        DrawScope scope = (DrawScope) obj;
        scope.getClass();
        // A size or progress of zero or less draws nothing but still returns Unit.
        float floatValue = ((Number) this.sizeState.getSize()).floatValue();
        float value = this.strokeOne.getValue();
        Unit unit = Unit.INSTANCE;
        if (!(floatValue <= 0.0f) && !(value <= 0.0f)) {
            // The trimmed length is startFraction times progress, e.g. 0.5 and 0.6 give 0.3, used
            // as the end of the segment taken from the start of the path.
            float length = this.startFraction * value;
            PathBuilder pathBuilder = this.drawScope;
            // The builder is reset first, so the previous call's segment is not kept.
            pathBuilder.reset();
            PathHelper pathHelper = this.pathHelper;
            pathHelper.getSegment(0.0f, length, pathBuilder);
            // The rotation in degrees is 40 times the second stroke value, so 0.5 turns the
            // gradient by 20 degrees.
            float rotation = this.strokeTwo.getValue() * 40.0f;
            long pivot = this.center;
            // center packs x in the high 32 bits and y in the low 32 bits as float bits.
            this.localMatrix.setRotate(rotation, Float.intBitsToFloat((int) (pivot >> 32)), Float.intBitsToFloat((int) (pivot & 4294967295L)));
            this.gradient.setLocalMatrix(this.localMatrix);
            ShaderBrush shaderBrush = this.colors;
            // Band widths scale with the size as 0.16, 0.42 and 1.0 times it, drawn narrowest
            // first with the same brush.
            DrawScope.drawBrushBand(scope, pathBuilder, shaderBrush, floatValue * 0.16f, this.brushOne, 48);
            DrawScope.drawBrushBand(scope, pathBuilder, shaderBrush, floatValue * 0.42f, this.brushTwo, 48);
            DrawScope.drawBrushBand(scope, pathBuilder, shaderBrush, floatValue, this.brushThree, 48);
            // Tip markers are drawn only while progress is below 1.
            if (value < 1.0f) {
                float[] position = pathHelper.position;
                // Position and tangent buffers are created once on first need and kept on the
                // helper for later calls.
                if (position == null) {
                    position = new float[2];
                    pathHelper.position = position;
                }
                float[] tangent = pathHelper.tangent;
                if (tangent == null) {
                    tangent = new float[2];
                    pathHelper.tangent = tangent;
                }
                // getPosTan fills the point at the trimmed length; the tip is then packed the same
                // way as center.
                if (pathHelper.measure.getPosTan(length, position, tangent)) {
                    float[] currentPosition = pathHelper.position;
                    float x = currentPosition[0];
                    float[] latestPosition = pathHelper.position;
                    float y = latestPosition[1];
                    tipPosition = ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
                } else {
                    // Both coordinates NaN
                    tipPosition = 9205357640488583168L;
                }
                long color = Defaults3.defaultColor;
                // Both blobs share the default color and the tip point, with size factors 0.22 and
                // 0.9.
                DrawScope.drawBlob(scope, color, this.offsetOne, tipPosition, floatValue * 0.22f, null, 112);
                DrawScope.drawBlob(scope, color, this.offsetTwo, tipPosition, floatValue * 0.9f, null, 112);
            }
        }
        return unit;
    }
}
