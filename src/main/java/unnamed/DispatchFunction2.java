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
        switch (this.kind) {
            case 0: {
                CachingDrawScope drawScope = (CachingDrawScope) receiver;
                // The radius is half the float stored in the upper 32 bits of the packed draw
                // size.
                float radius = Float.intBitsToFloat((int) (drawScope.params.getDrawSize() >> 32)) / 2.0f;
                Gradient gradient = Gradient.radial(drawScope, radius);
                ShaderSpec shader = new ShaderSpec(5, this.timeMillis);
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
                            mapped = mapFn.invoke(this.timeMillis);
                        } catch (Throwable failure) {
                            mapped = ResultKt.createFailure(failure);
                        }
                        innerSubscriber.resumeWith(mapped);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                File entry = (File) receiver;
                // regular files older than one hour
                if (entry.isFile() && this.timeMillis - entry.lastModified() > 3600000) {
                    result = true;
                }
                return result;
            }
            case 3: {
                EventHandler2 semantics = (EventHandler2) receiver;
                AccessibilityKey handleInfoKey = AccessibilityKeys.ANCHOR;
                AnchorAlignment anchor = AnchorAlignment.Middle;
                AnchorSpec handleInfo = new AnchorSpec(AnchorSource.Cursor, this.timeMillis, anchor, true);
                semantics.handle(handleInfoKey, handleInfo);
                return Unit.INSTANCE;
            }
            case 4: {
                RenderScope drawScope = (RenderScope) receiver;
                // Example: toPixels(4) of 8 and a lower-word size of 20 give size 8 and inset 6,
                // so a 12-pixel stroke is capped to 6.
                float maxSide = drawScope.toPixels(4.0f);
                float side = Math.min(maxSide, Float.intBitsToFloat((int) (drawScope.packedSize() & 0xffffffffL)));
                float strokeWidth = drawScope.toPixels(6.0f);
                float inset = (Float.intBitsToFloat((int) (drawScope.packedSize() & 0xffffffffL)) - side) / 2.0f;
                if (!(inset > strokeWidth)) {
                    strokeWidth = inset;
                }
                if (drawScope.getLayoutDirection() == LayoutDirection.Rtl) {
                    long center = drawScope.center();
                    DrawingContext drawContext = drawScope.drawContext();
                    long savedSize = drawContext.currentSize();
                    // The finally block restores the saved context even if drawing throws, so the
                    // mirror never leaks into later drawing.
                    drawContext.canvas().save();
                    try {
                        // mirror horizontally around the center for right-to-left layouts
                        ((RenderTransform) drawContext.transform).scale(-1.0f, 1.0f, center);
                        drawScope.drawShape(this.timeMillis, side, strokeWidth);
                    } finally {
                        drawContext.restore(savedSize);
                    }
                } else {
                    drawScope.drawShape(this.timeMillis, side, strokeWidth);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                long lastSeen = (Long) receiver;
                // At exactly 30000 ms this case returns true while the default case, using a
                // strict comparison, returns false.
                if (this.timeMillis - lastSeen >= 30000) {
                    result = true;
                }
                return result;
            }
            default: {
                long lastSeen = (Long) receiver;
                if (this.timeMillis - lastSeen > 30000) {
                    result = true;
                }
                return result;
            }
        }
    }
}
