/*
 * Callback whose behaviour is selected by kind, each case casting the receiver to its own type and
 * using the captured timestamp. Cases cover a radial draw, mapping the time through a subscriber,
 * age checks on files and timestamps, posting an anchor spec, and drawing a sized shape mirrored
 * for right-to-left layouts.
 */
package unnamed;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DispatchFunction2 implements StateObserver {
    public final byte kind;
    public final long timeMillis;

    public DispatchFunction2(long timeMillis, byte kind) {
        this.kind = kind;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke(Object receiver) {
        boolean result = false;
        Unit unit = Unit.INSTANCE;
        long t = this.timeMillis;
        switch (this.kind) {
            case 0: {
                CachingDrawScope drawScope = (CachingDrawScope) receiver;
                // The radius is half the float stored in the upper 32 bits of the packed draw
                // size.
                float radius = Float.intBitsToFloat((int) (drawScope.params.getDrawSize() >> 32)) / 2.0f;
                Gradient gradient = Gradient.radial(drawScope, radius);
                ShaderSpec shader = new ShaderSpec(5, t);
                return drawScope.onDraw(new RadiusDrawer(radius, gradient, shader));
            }
            case 1: {
                ResultSubscriber mappedSubscriber = (ResultSubscriber) receiver;
                StateObserver mapFn = mappedSubscriber.scope;
                // Nothing is delivered when either the mapping function or the consumer is
                // missing.
                if (mapFn != null) {
                    Continuation innerSubscriber = mappedSubscriber.consumer;
                    if (innerSubscriber != null) {
                        Object mapped;
                        try {
                            mapped = mapFn.invoke(t);
                        } catch (Throwable failure) {
                            mapped = ResultKt.createFailure(failure);
                        }
                        innerSubscriber.resumeWith(mapped);
                    }
                }
                return unit;
            }
            case 2: {
                File entry = (File) receiver;
                // regular files older than one hour
                if (entry.isFile() && t - entry.lastModified() > 3600000) {
                    result = true;
                }
                return result;
            }
            case 3: {
                EventHandler2 coordinates = (EventHandler2) receiver;
                AccessibilityKey accessRole = AccessibilityKeys.ANCHOR;
                AnchorAlignment density = AnchorAlignment.Middle;
                AnchorSpec pressed = new AnchorSpec(AnchorSource.Cursor, this.timeMillis, density, true);
                coordinates.handle(accessRole, pressed);
                return unit;
            }
            case 4: {
                RenderScope hovered = (RenderScope) receiver;
                // Example: toPixels(4) of 8 and a lower-word size of 20 give size 8 and inset 6,
                // so a 12-pixel stroke is capped to 6.
                float arrow = hovered.toPixels(4.0f);
                float clickedSize = Math.min(arrow, Float.intBitsToFloat((int) (hovered.packedSize() & 0xffffffffL)));
                float strokeWidth = hovered.toPixels(6.0f);
                float inset = (Float.intBitsToFloat((int) (hovered.packedSize() & 0xffffffffL)) - clickedSize) / 2.0f;
                if (!(inset > strokeWidth)) {
                    strokeWidth = inset;
                }
                if (hovered.getLayoutDirection() == LayoutDirection.Rtl) {
                    long block = hovered.center();
                    DrawingContext cv = hovered.drawContext();
                    long m = cv.currentSize();
                    // The finally block restores the saved context even if drawing throws, so the
                    // mirror never leaks into later drawing.
                    cv.canvas().save();
                    try {
                        // mirror horizontally around the center for right-to-left layouts
                        ((RenderTransform) cv.transform).scale(-1.0f, 1.0f, block);
                        hovered.drawShape(this.timeMillis, clickedSize, strokeWidth);
                    } finally {
                        cv.restore(m);
                    }
                } else {
                    hovered.drawShape(this.timeMillis, clickedSize, strokeWidth);
                }
                return unit;
            }
            case 5: {
                long lastSeen = (Long) receiver;
                // At exactly 30000 ms this case returns true while the default case, using a
                // strict comparison, returns false.
                if (t - lastSeen >= 30000) {
                    result = true;
                }
                return result;
            }
            default: {
                long lastSeen2 = (Long) receiver;
                if (t - lastSeen2 > 30000) {
                    result = true;
                }
                return result;
            }
        }
    }
}
