/*
 * Spec whose apply writes a range to the encoder from the slice's ints at indices 0 and 1; DEFAULT
 * passes 2, 0, 2.
 */
package unnamed;

public final class DefaultSpec extends SpecBase {

    public static final DefaultSpec DEFAULT = new DefaultSpec(2, 0, 2);

    public DefaultSpec(int major, int minor, int patch) {
        super(major, minor, patch);
    }


    @Override
    public final void apply(ObjectArraySlice slice, Output encoder, Frame frame, Layout layout, Options options) {
        encoder.writeRange(slice.getIntAt(0), slice.getIntAt(1));
    }
}
