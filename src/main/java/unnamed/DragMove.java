/*
 * The session toolbar's drag moving (DragGestureHandler): the handle's centre follows the finger
 * within the screen, and the finger's moves feed the velocity tracker for the fling at the end.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DragMove implements Function2 {
    public final MutableState offset;
    public final float maxX;
    public final float maxY;
    public final VelocityTracker velocity;
    public final CoroutineScope scope;

    public DragMove(MutableState offset, float maxX, float maxY, VelocityTracker velocity, CoroutineScope scope) {
        this.offset = offset;
        this.maxX = maxX;
        this.maxY = maxY;
        this.velocity = velocity;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object change, Object delta) {
        velocity.addMovement((MotionEvent) change);
        long at = ((Offset) offset.getValue()).packed;
        long by = ((Offset) delta).packed;
        float x = Math.max(0.0f, Math.min(maxX, Float.intBitsToFloat((int) (at >> 32)) + Float.intBitsToFloat((int) (by >> 32))));
        float y = Math.max(0.0f, Math.min(maxY, Float.intBitsToFloat((int) at) + Float.intBitsToFloat((int) by)));
        offset.setValue(new Offset((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL));
        return Unit.INSTANCE;
    }
}
