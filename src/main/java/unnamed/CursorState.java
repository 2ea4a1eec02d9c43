/*
 * Tracks a cursor on a content surface drawn scaled inside a view, and works out the scale, the
 * origin and a vertical pan that keeps the cursor visible above a bottom inset. Mutators take the
 * lock, clamp their input and call update, which recomputes targetPan and either snaps currentPan
 * to it or leaves computeFrame to ease towards it on later frames. computeFrame returns the
 * drawing geometry and whether the pan is still moving, and toRemote inverts that geometry to map
 * a view point to content coordinates. Nested synchronized blocks on the same lock are harmless
 * because Java monitors are reentrant.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class CursorState {
    /**
     * Guards the zoom, mode, cursor and pan fields; every public mutator holds it while it calls
     * update.
     */
    public final Object lock;
    public float viewWidth;
    public float viewHeight;
    public float bottomInset;
    /**
     * Content size; the defaults of 1 keep baseScale from dividing by zero, and moveBy and moveTo
     * need both at least 1, since coerceIn throws when its lower bound exceeds the upper.
     */
    public float width;
    public float height;
    public float zoom;
    public KeyboardMode renderSettings;
    public float centerX;
    public float centerY;
    public float targetPan;
    /**
     * The pan actually drawn; computeFrame moves it towards targetPan, and update sets it directly
     * when snapping.
     */
    public float currentPan;
    /**
     * Start time of the previous easing step, used by computeFrame to measure elapsed time.
     */
    public long lastFrameNanos;

    public CursorState() {
        this.lock = new Object();
        this.viewWidth = 1.0f;
        this.viewHeight = 1.0f;
        this.width = 1.0f;
        this.height = 1.0f;
        this.zoom = 1.0f;
        this.renderSettings = KeyboardMode.PAN;
        this.centerX = 100.0f;
        this.centerY = 100.0f;
    }

    // Scale that fits the content into the view, before zoom
    public final float baseScale() {
        // Example: view 1080 by 1920 and content 1920 by 1080 give 0.5625 here and about 1.78 for
        // height, so the width bound wins.
        float widthScale = this.viewWidth / this.width;
        KeyboardMode renderSettings;
        synchronized (this.lock) {
            renderSettings = this.renderSettings;
        }
        float viewportHeight = this.viewHeight;
        float usableHeight = renderSettings == KeyboardMode.SHRINK ? Math.max(1.0f, viewportHeight - this.bottomInset) : viewportHeight;
        return Math.min(widthScale, usableHeight / this.height);
    }

    public final void update(boolean snap) {
        float previousTarget = this.targetPan;
        KeyboardMode renderSettings;
        synchronized (this.lock) {
            renderSettings = this.renderSettings;
        }
        float newTarget = 0.0f;
        // The pan is only computed in PAN mode with a positive inset; every other case resets
        // targetPan to zero.
        if (renderSettings == KeyboardMode.PAN && this.bottomInset > 0.0f) {
            float baseScale = this.baseScale();
            float zoom;
            synchronized (this.lock) {
                zoom = this.zoom;
            }
            float scale = zoom * baseScale;
            KeyboardMode currentMode;
            synchronized (this.lock) {
                currentMode = this.renderSettings;
            }
            float viewportHeight = this.viewHeight;
            if (currentMode == KeyboardMode.SHRINK) {
                viewportHeight = Math.max(1.0f, viewportHeight - this.bottomInset);
            }
            float heightNeeded = this.height * scale;

            float contentTop;
            // Content shorter than the viewport is centred; taller content is centred on the
            // cursor but clamped so no gap shows above or below it.
            if (heightNeeded <= viewportHeight) {
                contentTop = (viewportHeight - heightNeeded) / 2.0f;
            } else {
                contentTop = RangesKt.coerceIn(viewportHeight / 2.0f - this.centerY * scale, viewportHeight - heightNeeded, 0.0f);
            }

            float visibleHeight = Math.max(1.0f, this.viewHeight - this.bottomInset);
            float pan = this.targetPan;
            // Cursor position on screen after the current pan. Example: visible height 700 gives
            // limits 105 and 490, so an offset of 600 raises the pan by 110.
            float cursorOffset = this.centerY * scale + contentTop - pan;
            float bottomLimit = visibleHeight * 0.7f;
            float topLimit = visibleHeight * 0.15f;
            // Keep the cursor between 15% and 70% of the visible height
            if (cursorOffset > bottomLimit) {
                pan += cursorOffset - bottomLimit;
                this.targetPan = pan;
            } else if (cursorOffset < topLimit) {
                pan -= topLimit - cursorOffset;
                this.targetPan = pan;
            }
            // Keeps the pan inside the content. Example: content 2000 tall at scale 1, contentTop 0,
            // visible 700 gives a range of 0 to 1300.
            newTarget = RangesKt.coerceIn(pan, Math.min(0.0f, contentTop), Math.max(0.0f, this.height * scale + contentTop - visibleHeight));
            this.targetPan = newTarget;
        } else {
            this.targetPan = 0.0f;
        }

        if (snap) {
            // In the non-PAN branch newTarget is still 0 here, which matches the targetPan
            // just set.
            this.currentPan = newTarget;
            return;
        }
        // Restarts the clock only when the target moved while the visible pan had settled at the
        // old one, so the first eased step counts time from now rather than from an old frame.
        if (newTarget != previousTarget && Math.abs(this.currentPan - previousTarget) < 0.5f) {
            this.lastFrameNanos = System.nanoTime();
        }
    }

    public final KeyValue getPosition() {
        KeyValue cursor;
        synchronized (this.lock) {
            Float x = this.centerX;
            Float y = this.centerY;
            cursor = new KeyValue(x, y);
        }
        return cursor;
    }

    public final float getScale() {
        float scale;
        synchronized (this.lock) {
            float baseScale = this.baseScale();
            float zoom;
            synchronized (this.lock) {
                zoom = this.zoom;
            }
            scale = baseScale * zoom;
        }
        return scale;
    }

    /**
     * Shifts the cursor by a delta and clamps it to the content, from 0 to width-1 and height-1,
     * then recomputes the pan with easing.
     */
    public final void moveBy(float pageX, float pageY) {
        synchronized (this.lock) {
            this.centerX = RangesKt.coerceIn(this.centerX + pageX, 0.0f, this.width - 1.0f);
            this.centerY = RangesKt.coerceIn(this.centerY + pageY, 0.0f, this.height - 1.0f);
            this.update(false);
        }
    }

    public final void moveTo(float pageX, float pageY) {
        synchronized (this.lock) {
            this.centerX = RangesKt.coerceIn(pageX, 0.0f, this.width - 1.0f);
            this.centerY = RangesKt.coerceIn(pageY, 0.0f, this.height - 1.0f);
            this.update(false);
        }
    }

    /**
     * A negative inset counts as zero; snap makes the pan jump instead of easing, for example when
     * the inset is set without animation.
     */
    public final void setBottomInset(int inset, boolean snap) {
        synchronized (this.lock) {
            this.bottomInset = inset < 0 ? 0.0f : (float) inset;
            this.update(snap);
        }
    }

    public final void setZoom(float zoom) {
        synchronized (this.lock) {
            // Zoom stays between 1 and 6 times baseScale, and the pan snaps to match at once.
            this.zoom = RangesKt.coerceIn(zoom, 1.0f, 6.0f);
            this.update(true);
        }
    }

    public final FrameGeometry computeFrame() {
        synchronized (this.lock) {
            if (this.currentPan != this.targetPan) {
                long now = System.nanoTime();
                // Seconds since the previous step; clamping to 1/30 keeps a long pause from making
                // one huge jump.
                float elapsed = (float) (now - this.lastFrameNanos) / 1_000_000_000f;
                this.lastFrameNanos = now;
                float dt = RangesKt.coerceIn(elapsed, 0.0f, 1.0f / 30f);
                // Ease the visible pan towards the target
                this.currentPan = this.currentPan + (this.targetPan - this.currentPan) * (1f - (float) Math.exp(-16f * dt));
                // Snaps the last half unit so the pan ends exactly on target and easing stops.
                if (Math.abs(this.targetPan - this.currentPan) < 0.5f) {
                    this.currentPan = this.targetPan;
                }
            }

            float baseScale = this.baseScale();
            float zoom;
            synchronized (this.lock) {
                zoom = this.zoom;
            }
            float cellSize = baseScale * zoom;
            float viewWidth = this.viewWidth;
            float viewHeight = this.viewHeight;
            float width = this.width;
            float height = this.height;
            float widthNeeded = width * cellSize;

            // Same rule as vertically: centre narrow content, otherwise centre on the cursor and
            // clamp to the content edges.
            float startX = widthNeeded <= viewWidth ? (viewWidth - widthNeeded) / 2.0f :
                RangesKt.coerceIn(viewWidth / 2.0f - this.centerX * cellSize, viewWidth - widthNeeded, 0.0f);

            KeyboardMode renderSettings;
            synchronized (this.lock) {
                renderSettings = this.renderSettings;
            }
            float visibleHeight = this.viewHeight;
            if (renderSettings == KeyboardMode.SHRINK) {
                visibleHeight = Math.max(1.0f, visibleHeight - this.bottomInset);
            }
            float heightNeeded = this.height * cellSize;
            float startY = heightNeeded <= visibleHeight ? (visibleHeight - heightNeeded) / 2.0f :
                RangesKt.coerceIn(visibleHeight / 2.0f - this.centerY * cellSize, visibleHeight - heightNeeded, 0.0f);

            float pan = this.currentPan;
            float offset = startY - pan;
            boolean settled = pan == this.targetPan;
            // The last argument is true while the pan is still easing, telling the caller another
            // frame is needed.
            return new FrameGeometry(viewWidth, viewHeight, width, height, cellSize, startX, offset, this.centerX, this.centerY, !settled);
        }
    }

    // Maps a view point to remote screen coordinates
    public final KeyValue toRemote(float screenX, float screenY) {
        // Computing the frame also advances the pan easing, as a drawn frame would.
        FrameGeometry params = this.computeFrame();
        float px = (screenX - params.offsetX) / params.scale;
        // Example: offsetX 40 and scale 2 map screen x 240 to content x 100, clamped to 0 to
        // width-1.
        float adjX = RangesKt.coerceIn(px, 0.0f, params.width - 1.0f);
        float py = (screenY - params.offsetY) / params.scale;
        float adjY = RangesKt.coerceIn(py, 0.0f, params.height - 1.0f);
        Float x = adjX;
        Float y = adjY;
        return new KeyValue(x, y);
    }
}
