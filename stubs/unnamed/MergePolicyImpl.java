/*
 * Stand-in for the merge policies of Compose UI's semantics keys, chosen by kind. Kind 19 is the
 * default policy of an AccessibilityKey: a parent's value wins, and a child's is used only where
 * the parent has none.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class MergePolicyImpl implements Function2 {
    public final byte kind;

    public MergePolicyImpl(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object parentValue, Object childValue) {
        if (this.kind == 19) {
            return parentValue != null ? parentValue : childValue;
        }
        throw new IllegalStateException("no merge policy of kind " + this.kind);
    }
}
