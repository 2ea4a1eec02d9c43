/*
 * Value holder for an alignment, a size function and an animation spec, with equality and hashing
 * over all three and a text form that always reports clip=true.
 */
package unnamed;

public final class ChangeSizeModifier {
    public final BiasAlignment alignment;
    public final ActionFunction size;
    public final AnimationSpec2 animationSpec;

    /**
     * Arguments come in the order alignment, animationSpec, size, which is not the field order, so
     * callers must pass them in this order.
     */
    public ChangeSizeModifier(BiasAlignment alignment, AnimationSpec2 animationSpec, ActionFunction size) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChangeSizeModifier)) return false;
        ChangeSizeModifier other = (ChangeSizeModifier) o;
        return alignment.equals(other.alignment) && 
               Cache.areEqual(size, other.size) && 
               Cache.areEqual(animationSpec, other.animationSpec);
    }

    @Override
    public final int hashCode() {
        // Folds the hashes with multiplier 31 in the order alignment, size, animationSpec, then
        // adds 1231, which is Java's Boolean hash for true and matches the fixed clip=true.
        return (animationSpec.hashCode() + (size.hashCode() + alignment.hashCode() * 31) * 31) * 31 + 1231;
    }

    @Override
    public final String toString() {
        return "ChangeSize(alignment=" + alignment + ", size=" + size + 
               ", animationSpec=" + animationSpec + ", clip=true)";
    }
}
