/*
 * Applies one frame of an animated scroll to a ScrollTarget. amount keeps the distance already
 * handled, so each frame applies only the difference. The kind byte selects between two variants:
 * one passes deltas to ModelFactory.applyScroll with a ScrollSession owner, and the other scrolls
 * directly and reports each consumed amount to owner.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScrollAnimationStep implements ActionFunction {
    public final byte ninitialY;
    public final float afterSnapAnimation;
    public final FloatBox amount;
    public final ScrollTarget animation;
    public final ActionFunction owner;

    public ScrollAnimationStep(float f, FloatBox xc1Var, ScrollTarget nj1Var, ActionFunction continuation, byte b) {
        this.ninitialY = (byte) b;
        this.afterSnapAnimation = f;
        this.amount = xc1Var;
        this.animation = nj1Var;
        this.owner = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.ninitialY) {
            case (byte)0: {
                ScrollSession scrollCoroutineScope = (ScrollSession)this.owner;
                jb animationState = (jb)obj;
                // Once the animated value reaches the target's magnitude, the value from
                // coerceToTarget is applied, a() is called on the state, and amount jumps to that
                // value.
                if (Math.abs(((Number) animationState.e.getValue()).floatValue()) >= Math.abs(this.afterSnapAnimation)) {
                    float initialY = ((Number) animationState.e.getValue()).floatValue();
                    float afterSnapAnimation = this.afterSnapAnimation;
                    float diff = ModelFactory.coerceToTarget(initialY, afterSnapAnimation);
                    ModelFactory.applyScroll(animationState, this.animation, scrollCoroutineScope, diff - this.amount.value);
                    animationState.a();
                    this.amount.value = diff;
                } else {
                    // Otherwise only the change since the last frame is applied, and amount
                    // follows the animated value.
                    ModelFactory.applyScroll(animationState, this.animation, scrollCoroutineScope, ((Number) animationState.e.getValue()).floatValue() - this.amount.value);
                    this.amount.value = ((Number) animationState.e.getValue()).floatValue();
                }
                return k72.a;
            }
            default: {
                jb animationState = (jb)obj;
                float initialY = ((Number) animationState.e.getValue()).floatValue();
                float afterSnapAnimation = this.afterSnapAnimation;
                float diff = ModelFactory.coerceToTarget(initialY, afterSnapAnimation);
                float delta = diff - this.amount.value;
                float smoothedY;
                try {
                    smoothedY = this.animation.scrollBy(delta);
                } catch (CancellationException e) {
                    animationState.a();
                    smoothedY = 0;
                }
                this.owner.invoke(smoothedY);
                // a() is called when the target consumed noticeably less than it was asked to, or
                // when coercion changed the value. For example, a delta of 10 with 9.3 consumed
                // leaves a gap of 0.7, which is over 0.5.
                if (Math.abs(delta - smoothedY) > 0.5f || diff != ((Number)animationState.e.getValue()).floatValue()) {
                    animationState.a();
                }
                // Only the consumed distance is added, so the next frame's delta also carries what
                // the target refused.
                this.amount.value += smoothedY;
                return k72.a;
            }
        }
    }
}
