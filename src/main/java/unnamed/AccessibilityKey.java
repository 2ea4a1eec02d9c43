/*
 * Names an accessibility property with a merge policy and a mutable hidden flag; constructors that
 * take no policy fall back to a default MergePolicyImpl.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public final String label;
    public final Function2 mergePolicy;
    public boolean hidden;

    public AccessibilityKey(String str) {
        this(str, new MergePolicyImpl((byte) 19));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AccessibilityKey: " + this.label;
    }

    public AccessibilityKey(String str, Function2 composeLambda) {
        this.label = str;
        this.mergePolicy = composeLambda;
    }

    public AccessibilityKey(String str, int i) {
        // The int argument is not read; this overload only marks the key hidden.
        this(str);
        this.hidden = true;
    }

    public AccessibilityKey(String str, boolean z, Function2 composeLambda) {
        this(str, composeLambda);
        this.hidden = z;
    }
}
