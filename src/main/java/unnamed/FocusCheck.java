/*
 * A one-argument callback, run with a search scope, that decides whether a focus search has its
 * answer. Both kinds first check that root is still the active node of the focus owner found
 * through child, and return true at once when it is not. Otherwise kind 0 searches from child
 * toward a ContentScope target, and any other kind searches in a direction toward a HitRect
 * target. Both searches pass the same flags and policy.
 */
package unnamed;

public final class FocusCheck implements Function1 {
    public final byte flags;
    public final BranchedAction policy;
    public final ContentScope root;
    public final ContentScope child;
    public final Object target;
    public final byte kind;

    public FocusCheck(ContentScope root, ContentScope child, Object target, int flags, BranchedAction policy, byte b) {
        this.kind = b;
        this.root = root;
        this.child = child;
        this.target = target;
        this.flags = (byte) flags;
        this.policy = policy;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean found = null;
        switch (kind) {
            case 0: {
                ContentScope branch = (ContentScope) target;
                SearchScope scope = (SearchScope) obj;
                FocusManager focusManager = (FocusManager) PointerUtils.requireOwner(child).getFocusOwner();
                // When root is no longer the active node, the callback returns true and does not
                // search.
                if (root != focusManager.getActiveNode()) {
                    found = Boolean.TRUE;
                } else {
                    boolean didFindTarget = FocusSearch.search(child, branch, flags, policy);
                    Boolean result = didFindTarget;
                    // A hit returns true. A miss returns false only when the scope reports no more
                    // content, and null while the scope still has more.
                    if (didFindTarget || !scope.hasMoreContent()) {
                        found = result;
                    }
                }
                return found;
            }
            default: {
                HitRect rect = (HitRect) target;
                SearchScope scope = (SearchScope) obj;
                FocusManager focusManager2 = (FocusManager) PointerUtils.requireOwner(child).getFocusOwner();
                if (root != focusManager2.getActiveNode()) {
                    found = Boolean.TRUE;
                } else {
                    boolean didFindTarget = Invalidator.searchInDirection(flags, policy, child, rect);
                    Boolean result = didFindTarget;
                    if (didFindTarget || !scope.hasMoreContent()) {
                        found = result;
                    }
                }
                return found;
            }
        }
    }
}
