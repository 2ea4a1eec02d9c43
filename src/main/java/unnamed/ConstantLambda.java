/*
 * Lambdas that return a fixed value. Kind 1 is the alignment of a spacedBy arrangement without an
 * explicit alignment: an item of any size, in either layout direction, starts at offset 0.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ConstantLambda implements Function2 {
    public final byte kind;

    public ConstantLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object size, Object layoutDirection) {
        switch (this.kind) {
            // Kind 1
            default:
                return Integer.valueOf(0);
        }
    }
}
