/*
 * An EdgeEffect that writes zero to pullDistance before each pull, absorb and release callback is
 * passed on to the platform. These overrides only ever write zero to that field.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

/**
 * Edge effect that resets its tracked pull distance whenever it is pulled,
 * absorbs a fling or is released.
 */
public final class OverscrollEdgeEffect extends EdgeEffect {

    public float pullDistance;

    public final float scale;

    public OverscrollEdgeEffect(Context context) {
        super(context);
        // scale is the density from UiDefaults.show(context); the 1f factor leaves it unchanged.
        scale = UiDefaults.show(context).density * 1f;
    }

    @Override
    public final void onAbsorb(int velocity) {
        pullDistance = 0f;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        pullDistance = 0f;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onRelease() {
        pullDistance = 0f;
        super.onRelease();
    }

    /**
     * Both onPull overloads are overridden, so the field is reset whichever one a caller uses.
     */
    @Override
    public final void onPull(float deltaDistance) {
        pullDistance = 0f;
        super.onPull(deltaDistance);
    }
}
