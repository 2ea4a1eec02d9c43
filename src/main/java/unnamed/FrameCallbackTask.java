/*
 * Choreographer frame callbacks of the input handlers, one class for several owners picked by
 * kind: 0 steps RemoteInput's held arrows, 1 runs TouchpadGestureHandler's two-finger fling.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final Object owner;
    public final byte kind;

    public FrameCallbackTask(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (kind) {
            case 0:
                ((RemoteInput) owner).onFrame(frameTimeNanos);
                return;
            default: {
                // The fling keeps scrolling with the lift velocity (dp/s), which decays by
                // friction until it falls below 40 dp/s. A touch down cancels it.
                TouchpadGestureHandler h = (TouchpadGestureHandler) owner;
                if (!h.frameCallbackPosted) {
                    return;
                }
                // lastScrollTime is System.nanoTime() of the previous step, the Choreographer's
                // time base; a stall counts as at most 50 ms.
                float dt = Math.min(Math.max(frameTimeNanos - h.lastScrollTime, 0L) / 1.0E9F, 0.05F);
                h.lastScrollTime = frameTimeNanos;
                h.scrollBy(h.lastPinchSpan * dt, h.flingVelocityY * dt);
                // Velocity falls to about 2% after one second
                float decay = (float) Math.exp(-4.0F * dt);
                h.lastPinchSpan *= decay;
                h.flingVelocityY *= decay;
                if ((float) Math.hypot(h.lastPinchSpan, h.flingVelocityY) < 40.0F) {
                    h.frameCallbackPosted = false;
                    return;
                }
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }
}
