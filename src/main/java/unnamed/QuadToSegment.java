/*
 * Immutable path segment of four floats that calls the x61 constructor with 1. equals, hashCode
 * and toString cover all four floats.
 */
package unnamed;

public final class QuadToSegment extends x61 {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public QuadToSegment(float x1, float y1, float x2, float y2) {
        super(1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuadToSegment that)) return false;
        // Float.compare, unlike ==, counts NaN as equal to itself and 0.0 as different from -0.0,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.x1, that.x1) != 0) return false;
        if (Float.compare(this.y1, that.y1) != 0) return false;
        if (Float.compare(this.x2, that.x2) != 0) return false;
        if (Float.compare(this.y2, that.y2) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.x1);
        result = 31 * result + Float.hashCode(this.y1);
        result = 31 * result + Float.hashCode(this.x2);
        result = 31 * result + Float.hashCode(this.y2);
        return result;
    }

    @Override
    public String toString() {
        return "QuadTo(x1=" + this.x1 + ", y1=" + this.y1 + ", x2=" + this.x2 + ", y2=" + this.y2 + ")";
    }
}
