/*
 * Implements a four-argument function whose kind byte picks one of three jobs on target. Kind 0
 * resolves a typeface through a holder's resolver. Kind 1 is a composable body that draws a page
 * or skips its group depending on the changed bits. Any other kind moves an AnimatorState toward a
 * pointer position, clamping it into the coordinates' bounds first. Kind 0 returns the Typeface,
 * and the other kinds return Unit.
 */
package unnamed;

import android.graphics.Typeface;

public final class MultiDispatch implements Function4 {
    public final byte kind;
    public final Object target;

    public MultiDispatch(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                TypefaceHolder holder = (TypefaceHolder) target;
                FontFamilyDefaults family = (FontFamilyDefaults) arg1;
                FontWeight weight = (FontWeight) arg2;
                FontStyle style = (FontStyle) arg3;
                FontSynthesis synthesis = (FontSynthesis) arg4;
                TypefaceResolver resolver = holder.key;
                // The style and synthesis objects contribute only their a fields to resolve.
                TypefaceResult result = ((TypefaceResolverImpl) resolver).resolve(family, weight, style.a, synthesis.a);
                Typeface typeface;
                if (!(result instanceof TypefaceResult)) {
                    // Chain the result onto the holder's list of resolved typefaces.
                    Object value = (holder.resolvedTypefaces = new ResultHolder(result, holder.resolvedTypefaces)).value;
                    typeface = (Typeface) value;
                } else {
                    typeface = (Typeface) result.b;
                }
                return typeface;
            }
            case 1: {
                ComposeContent renderer = (ComposeContent) target;
                LazyStaggeredGridTriple page = (LazyStaggeredGridTriple) arg1;
                Composer composer = (Composer) arg3;
                int changed = (Integer) arg4;

                // When neither bit 1 nor bit 2 is set, the page is compared here: 4 means it
                // changed and 2 means it is the same, so a changed value of 0 with an unchanged
                // page becomes 2.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(page) ? 4 : 2;
                }
                // When composer.N returns true, the renderer draws with only bits 1 to 3 of
                // changed (mask 0xe); otherwise the group is skipped.
                if (composer.N(changed & 1, (changed & 0x83) != 130)) {
                    renderer.draw(page, composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                AnimatorState state = (AnimatorState) target;
                boolean animating = (Boolean) arg1;
                sk0 coordinates = (sk0) arg2;
                x11 position = (x11) arg3;
                sl1 adjustment = (sl1) arg4;
                // The long from coordinates.N is read with the width in its high 32 bits and the
                // height in its low 32 bits, so 0x00000064000000C8 gives a width of 100 and a
                // height of 200.
                long size = coordinates.N();
                float height = (int) (size & 0xffffffffL);
                // position.a packs two float bit patterns, with x in the high half and y in the
                // low half.
                long packed = position.a;
                float width = (int) (size >> 32);
                float x = Float.intBitsToFloat((int) (packed >> 32));
                boolean inside = false;
                if (0.0F <= x && x <= width) {
                    float y = Float.intBitsToFloat((int) (packed & 0xffffffffL));
                    inside = 0.0F <= y && y <= height;
                }
                long clamped = position.a;
                if (!inside) {
                    // Clamp the position into the bounds of the coordinates.
                    int xBits = (int) (clamped >> 32);
                    float clampedX = Float.intBitsToFloat(xBits) < 0.0F ? 0.0F
                            : Float.intBitsToFloat(xBits) > width ? width : Float.intBitsToFloat(xBits);
                    int yBits = (int) (clamped & 0xffffffffL);
                    if (Float.intBitsToFloat(yBits) < 0.0F) {
                        height = 0.0F;
                    } else if (!(Float.intBitsToFloat(yBits) > height)) {
                        height = Float.intBitsToFloat(yBits);
                    }
                    clamped = (long) Float.floatToRawIntBits(clampedX) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
                }
                long converted = state.toContainerPosition(coordinates, clamped);
                // 9205357640488583168L is 0x7fc000007fc00000, the packed (NaN, NaN) unspecified position
                if ((0x7fffffff7fffffffL & converted) != 9205357640488583168L) {
                    state.prepare(animating);
                    state.pending = null;
                    // The animation starts toward the converted point, with the second position
                    // left unspecified.
                    state.start(converted, 9205357640488583168L, false, adjustment);
                    AnimationUtils.checkTarget(state.endState);
                    state.setRunning(false);
                    state.dirty = true;
                }
                return unit;
            }
        }
    }
}
