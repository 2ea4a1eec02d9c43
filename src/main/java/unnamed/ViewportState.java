package unnamed;

/**
 * Holds view size, content size, zoom, cursor and vertical pan. Setters change state under lock.
 * The drawn pan (currentPan) eases towards targetPan over frames.
 */
public final class ViewportState {
    public final Object lock;
    public float viewWidth;
    public float viewHeight;
    public float bottomInset;
    public float contentWidth;
    public float contentHeight;
    public float zoom;
    public ScaleMode mode;
    public float cursorX;
    public float cursorY;
    public float targetPan;
    public float currentPan;
    public long lastFrameNanos;

    public ViewportState() {
        this.lock = new Object();
        this.viewWidth = 1.0f;
        this.viewHeight = 1.0f;
        this.contentWidth = 1.0f;
        this.contentHeight = 1.0f;
        this.zoom = 1.0f;
        this.mode = ScaleMode.PAN;
        this.cursorX = 100.0f;
        this.cursorY = 100.0f;
    }

    // Scale that fits the content into the view, before zoom
    public final float baseScale() {
        float widthScale = this.viewWidth / this.contentWidth;
        ScaleMode mode;
        synchronized (this.lock) {
            mode = this.mode;
        }
        float height = this.viewHeight;
        // In SHRINK mode the bottom inset is taken off the height, floored at 1 so the scale stays
        // positive. Example: height 1000, inset 300 gives 700.
        float f2 = mode == ScaleMode.SHRINK ? Math.max(1.0f, height - this.bottomInset) : height;
        return Math.min(widthScale, f2 / this.contentHeight);
    }

    /**
     * Recomputes targetPan so the cursor stays visible above the bottom inset. This applies only
     * in PAN mode with a positive inset; otherwise the target is 0. With snap the drawn pan jumps
     * straight to the target.
     */
    public final void updatePan(boolean snap) {
        float previousTarget = this.targetPan;
        ScaleMode mode;
        synchronized (this.lock) {
            mode = this.mode;
        }
        float targetGesture = 0.0f;
        if (mode == ScaleMode.PAN && this.bottomInset > 0.0f) {
            float baseScale = this.baseScale();
            float zoom;
            synchronized (this.lock) {
                zoom = this.zoom;
            }
            float n = zoom * baseScale;
            ScaleMode currentMode;
            synchronized (this.lock) {
                currentMode = this.mode;
            }
            float viewportHeight = this.viewHeight;
            if (currentMode == ScaleMode.SHRINK) {
                viewportHeight = Math.max(1.0f, viewportHeight - this.bottomInset);
            }
            float heightNeeded = this.contentHeight * n;

            float f3;
            // Content that fits is centred. Taller content follows the cursor, clamped so no gap
            // opens at either edge.
            if (heightNeeded <= viewportHeight) {
                f3 = (viewportHeight - heightNeeded) / 2.0f;
            } else {
                f3 = AppInstanceInventory.clamp(viewportHeight / 2.0f - this.cursorY * n, viewportHeight - heightNeeded, 0.0f);
            }

            // Visible height above the inset, never below 1.
            float max = Math.max(1.0f, this.viewHeight - this.bottomInset);
            float pan = this.targetPan;
            float cursorOffset = this.cursorY * n + f3 - pan;
            float f4 = max * 0.7f;
            float f5 = max * 0.15f;
            // Keep the cursor between 15% and 70% of the visible height
            if (cursorOffset > f4) {
                pan += cursorOffset - f4;
                this.targetPan = pan;
            } else if (cursorOffset < f5) {
                pan -= f5 - cursorOffset;
                this.targetPan = pan;
            }
            // Keeps the pan inside the content. Example: content 2000 tall at scale 1, f3 0,
            // visible 700 gives a range of 0 to 1300.
            targetGesture = AppInstanceInventory.clamp(pan, Math.min(0.0f, f3), Math.max(0.0f, this.contentHeight * n + f3 - max));
            this.targetPan = targetGesture;
        } else {
            this.targetPan = 0.0f;
        }

        if (snap) {
            // In the non-PAN branch targetGesture is still 0 here, which matches the targetPan
            // just set.
            this.currentPan = targetGesture;
            return;
        }
        // Restarts the frame clock only if the pan had settled on the old target. Then the first
        // eased step is not measured from an old timestamp.
        if (targetGesture != previousTarget && Math.abs(this.currentPan - previousTarget) < 0.5f) {
            this.lastFrameNanos = System.nanoTime();
        }
    }

    public final Pair getCursor() {
        Pair cursor;
        synchronized (this.lock) {
            Float x = this.cursorX;
            Float y = this.cursorY;
            cursor = new Pair(x, y);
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

    public final void moveCursor(float pageX, float pageY) {
        synchronized (this.lock) {
            this.cursorX = AppInstanceInventory.clamp(this.cursorX + pageX, 0.0f, this.contentWidth - 1.0f);
            this.cursorY = AppInstanceInventory.clamp(this.cursorY + pageY, 0.0f, this.contentHeight - 1.0f);
            // Called with the lock held; the nested synchronized blocks in updatePan re-enter the
            // same monitor.
            this.updatePan(false);
        }
    }

    public final void setCursor(float pageX, float pageY) {
        synchronized (this.lock) {
            this.cursorX = AppInstanceInventory.clamp(pageX, 0.0f, this.contentWidth - 1.0f);
            this.cursorY = AppInstanceInventory.clamp(pageY, 0.0f, this.contentHeight - 1.0f);
            this.updatePan(false);
        }
    }

    public final void setBottomInset(int inset, boolean snap) {
        synchronized (this.lock) {
            this.bottomInset = inset < 0 ? 0.0f : (float) inset;
            this.updatePan(snap);
        }
    }

    public final void setZoom(float zoom) {
        synchronized (this.lock) {
            // Zoom is kept within 1 to 6, and the pan snaps rather than eases.
            this.zoom = AppInstanceInventory.clamp(zoom, 1.0f, 6.0f);
            this.updatePan(true);
        }
    }

    public final DrawParams computeFrame() {
        synchronized (this.lock) {
            if (this.currentPan != this.targetPan) {
                long now = System.nanoTime();
                // Elapsed time is capped at 1/30 s so a long pause cannot jump the pan. At that
                // cap each frame covers 1 - e^(-16/30), about 41% of the remaining distance.
                float elapsed = (float) (now - this.lastFrameNanos) / 1_000_000_000f;
                this.lastFrameNanos = now;
                float dt = AppInstanceInventory.clamp(elapsed, 0.0f, 1.0f / 30f);
                // Ease the visible pan towards the target
                this.currentPan = this.currentPan + (this.targetPan - this.currentPan) * (1f - (float) Math.exp(-16f * dt));
                // The easing never reaches the target exactly, so it snaps once within half a
                // pixel.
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
            float contentWidth = this.contentWidth;
            float contentHeight = this.contentHeight;
            float widthNeeded = contentWidth * cellSize;

            float startX = widthNeeded <= viewWidth ? (viewWidth - widthNeeded) / 2.0f :
                AppInstanceInventory.clamp(viewWidth / 2.0f - this.cursorX * cellSize, viewWidth - widthNeeded, 0.0f);

            ScaleMode mode;
            synchronized (this.lock) {
                mode = this.mode;
            }
            float visibleHeight = this.viewHeight;
            if (mode == ScaleMode.SHRINK) {
                visibleHeight = Math.max(1.0f, visibleHeight - this.bottomInset);
            }
            float heightNeeded = this.contentHeight * cellSize;
            float startY = heightNeeded <= visibleHeight ? (visibleHeight - heightNeeded) / 2.0f :
                AppInstanceInventory.clamp(visibleHeight / 2.0f - this.cursorY * cellSize, visibleHeight - heightNeeded, 0.0f);

            float pan = this.currentPan;
            float offset = startY - pan;
            // The last argument is true while the pan is still moving.
            boolean settled = pan == this.targetPan;
            return new DrawParams(viewWidth, viewHeight, contentWidth, contentHeight, cellSize, startX, offset, this.cursorX, this.cursorY, !settled);
        }
    }

    // Maps a screen point to content coordinates
    public final Pair toContentPoint(float screenX, float screenY) {
        // computeFrame also advances the pan animation, so this call has that side effect.
        DrawParams params = this.computeFrame();
        // Inverts screen = offset + content * scale, then clamps into the content bounds.
        float px = (screenX - params.offsetX) / params.scale;
        float adjX = AppInstanceInventory.clamp(px, 0.0f, params.contentWidth - 1.0f);
        float py = (screenY - params.offsetY) / params.scale;
        float adjY = AppInstanceInventory.clamp(py, 0.0f, params.contentHeight - 1.0f);
        Float x = adjX;
        Float y = adjY;
        return new Pair(x, y);
    }
}
