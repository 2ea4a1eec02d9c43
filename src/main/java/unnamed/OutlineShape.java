/*
 * Builds rectangle outlines from a packed size whose high 32 bits hold the width and low 32 bits
 * the height, both as float bits. TOP stretches 30dp past the top and bottom edges, START
 * stretches 30dp past the left and right edges, and other kinds cover exactly the size.
 */
package unnamed;

public final class OutlineShape implements Shape {

    public final byte kind;

    public static final OutlineShape TOP = new OutlineShape((byte) 0);
    public static final OutlineShape START = new OutlineShape((byte) 1);

    public OutlineShape(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Outline createOutline(long size, LayoutDirection layoutDirection, Density density) {
        byte kind = this.kind;
        switch (kind) {
            case 0: {
                // For example, density 2 and size 100×50 give px 60 and the rectangle (0, -60,
                // 100, 110).
                float px = density.toPx(30.0f);
                return new GenericOutline(new RectBox(0.0f, -px, Float.intBitsToFloat((int) (size >> 32)), px + Float.intBitsToFloat((int) (size & 4294967295L))));
            }
            case 1:
                float px2 = density.toPx(30.0f);
                return new GenericOutline(new RectBox(-px2, 0.0f, Float.intBitsToFloat((int) (size >> 32)) + px2, Float.intBitsToFloat((int) (size & 4294967295L))));
            default:
                return new GenericOutline(Outline.sized(0L, size));
        }
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        switch (kind) {
            case 2:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }
}
