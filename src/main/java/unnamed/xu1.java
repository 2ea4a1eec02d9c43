/*
 * Immutable shadow value with colour a, offset b and blur radius c. equals compares colour with
 * ha2.a, offset with i41.b and blur with float ==. hashCode combines the three fields as
 * (31·hash(a) + hash(b))·31 + hash(c). The shared instance d has the colour built by vf2.h, a zero
 * offset and no blur.
 */
package unnamed;

public final class xu1 {

    public static final xu1 d;

    public final long a;
    public final long b;
    public final float c;

    @Override
    public final int hashCode() {
        int colorHash = Long.hashCode(this.a);
        int result =
                (31 * colorHash + Long.hashCode(this.b)) * 31;
        return result + Float.hashCode(this.c);
    }

    @Override
    public final String toString() {
        // Formats the colour through cn.h and the offset through i41.g, then appends the raw blur
        // float.
        return "Shadow(color=" +
                cn.h(this.a) +
                ", offset=" +
                i41.g(this.b) +
                ", blurRadius=" +
                this.c + ")";
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof xu1) {
            xu1 shadow = (xu1) object;
            if (ha2.a(this.a, shadow.a)
                    && i41.b(this.b, shadow.b)
                    && this.c == shadow.c) {
                return true;
            }
        }
        return false;
    }

    public xu1(long a, long b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    static {
        xu1 shadow = new xu1(
                vf2.h(4278190080L),
                0L,
                0.0f
        );
        d = shadow;
    }
}
