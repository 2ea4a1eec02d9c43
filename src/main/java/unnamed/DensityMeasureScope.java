/*
 * Measure scope that passes every density conversion, layout-direction query and measure call
 * unchanged to the wrapped MeasuringScope. It also holds the parent context, a cache store built
 * from the parent's factory, and its own MeasureCache. The store and cache are created once, in
 * the constructor. None of the forwarding methods read or change these fields, so the answers
 * depend only on the delegate.
 */
package unnamed;

import java.util.Map;

public final class DensityMeasureScope implements ComposeMeasurer {
    public final ComposeContext parent;
    public final MeasuringScope delegate;
    public final CacheStore store;
    public final MeasureCache cache;

    public DensityMeasureScope(ComposeContext parent, MeasuringScope delegate) {
        this.parent = parent;
        this.delegate = delegate;
        // The factory result is cast to CacheStore, so construction throws ClassCastException if
        // the parent's factory produces any other type. Reading parent.factory also requires a
        // non-null parent.
        this.store = (CacheStore) parent.factory.create();
        DefaultProvider.createEmpty();
        // Each scope instance gets its own new, empty MeasureCache; it is never shared between
        // instances.
        this.cache = new MeasureCache();
    }

    @Override
    public final long pxSizeToDp(long j) {
        return this.delegate.pxSizeToDp(j);
    }

    @Override
    public final float dpToPx(float f) {
        return this.delegate.dpToPx(f);
    }

    @Override
    public final int roundToPx(long j) {
        return this.delegate.roundToPx(j);
    }

    /**
     * The placement-taking variant, like measure, hands the width, height, map and action function
     * straight to the delegate, so the measured result comes entirely from it.
     */
    @Override
    public final MeasureResult measureWith(int i, int i2, Map map, Placement placement, ActionFunction actionFunction) {
        return this.delegate.measureWith(i, i2, map, placement, actionFunction);
    }

    @Override
    public final float spToPx(long j) {
        return this.delegate.spToPx(j);
    }

    @Override
    public final int roundDpToPx(float f) {
        return this.delegate.roundDpToPx(f);
    }

    @Override
    public final float getDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public final long dpSizeToPx(long j) {
        return this.delegate.dpSizeToPx(j);
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.delegate.getLayoutDirection();
    }

    @Override
    public final float toDpFromSp(long j) {
        return this.delegate.toDpFromSp(j);
    }

    @Override
    public final MeasureResult measure(int i, int i2, Map map, ActionFunction actionFunction) {
        return this.delegate.measure(i, i2, map, actionFunction);
    }

    @Override
    public final float getFontScale() {
        return this.delegate.getFontScale();
    }

    @Override
    public final long pxToSp(float f) {
        return this.delegate.pxToSp(f);
    }

    @Override
    public final boolean isLayoutReady() {
        return this.delegate.isLayoutReady();
    }

    @Override
    public final float intPxToDp(int i) {
        return this.delegate.intPxToDp(i);
    }

    @Override
    public final long dpToSp(float f) {
        return this.delegate.dpToSp(f);
    }

    @Override
    public final float pxToDp(float f) {
        return this.delegate.pxToDp(f);
    }
}
