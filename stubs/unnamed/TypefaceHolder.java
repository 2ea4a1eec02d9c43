/*
 * Stand-in for Compose UI text's TypefaceDirtyTrackerLinkedList: a resolved typeface kept with the
 * ones resolved before it, so a paragraph can tell when any of them changes.
 */
package unnamed;

public final class TypefaceHolder {
    public final ResolvedTypeface resolved;
    public final TypefaceHolder next;
    public final Object value;

    public TypefaceHolder(ResolvedTypeface resolved, TypefaceHolder next) {
        this.resolved = resolved;
        this.next = next;
        this.value = resolved.typeface;
    }
}
