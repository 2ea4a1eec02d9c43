/*
 * Function reference that adapts IntrinsicMeasurable.maxIntrinsicWidth into a two-argument
 * ComposeLambda: the first argument is the receiver and the second, any Number, is narrowed to the
 * int passed in.
 */
package unnamed;

public final class MaxIntrinsicWidthReference extends FunctionRef implements ComposeLambda {
    public static final MaxIntrinsicWidthReference INSTANCE = new MaxIntrinsicWidthReference(2, IntrinsicMeasurable.class, "maxIntrinsicWidth", "maxIntrinsicWidth(I)I", 0);

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((IntrinsicMeasurable) o).maxIntrinsicWidth(((Number) o1).intValue());
    }

    public MaxIntrinsicWidthReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
