/*
 * Evaluates Interpolation over the stored entries at a Float input for an AnimationScope, passing
 * false for variant 0 and true for any other variant; wrong argument types throw
 * ClassCastException.
 */
package unnamed;

public final class FloatFunctionSelector implements ComposeLambda {
    public final byte variant;
    public final AnimationEntry[] anims;

    public FloatFunctionSelector(AnimationEntry[] anims, byte variant) {
        this.variant = variant;
        this.anims = anims;
    }

    @Override
    public final Object apply(Object scope, Object value) {
        switch (this.variant) {
            case 0:
                return Float.valueOf(Interpolation.evaluate((AnimationScope) scope, false, this.anims, ((Float) value).floatValue()));
            default:
                return Float.valueOf(Interpolation.evaluate((AnimationScope) scope, true, this.anims, ((Float) value).floatValue()));
        }
    }

}
