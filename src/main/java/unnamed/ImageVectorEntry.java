/*
 * Pairs a vector image with an int of configuration flags as an immutable value whose equality,
 * hash and text form all use both fields.
 */
package unnamed;

public final class ImageVectorEntry {
    public final int configFlags;
    public final VectorImage imageVector;

    public ImageVectorEntry(VectorImage imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageVectorEntry)) {
            return false;
        }
        ImageVectorEntry that = (ImageVectorEntry) other;
        // Both fields must match; imageVector is dereferenced without a null check, so it must be
        // non-null.
        return this.imageVector.equals(that.imageVector) && this.configFlags == that.configFlags;
    }

    public int hashCode() {
        // Image hash times 31 plus the flags: image hash 2 and flags 5 give 2*31+5 = 67.
        return (this.imageVector.hashCode() * 31) + Integer.hashCode(this.configFlags);
    }

    public String toString() {
        return "ImageVectorEntry(imageVector=" + this.imageVector + ", configFlags=" + this.configFlags + ")";
    }
}
