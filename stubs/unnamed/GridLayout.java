/*
 * Stand-in for Compose UI's AndroidComposeViewAccessibilityDelegateCompat, the part a scroll
 * observation uses: the host view, the current semantics entries by id, the nodes that hold
 * accessibility and input focus, and the scroll ranges waiting to be reported.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import androidx.collection.MutableIntObjectMap;

public final class GridLayout {
    public final View view;
    // the semantics id of the root, which is the host view itself to accessibility services
    public final int rootId;
    // virtual view ids of the accessibility-focused and the input-focused node
    public int startKey = Integer.MIN_VALUE;
    public int endKey = Integer.MIN_VALUE;
    public NodeHandle startHandle;
    public NodeHandle endHandle;
    // horizontal and vertical scroll ranges to report, by virtual view id
    public final MutableIntObjectMap startTracker = new MutableIntObjectMap();
    public final MutableIntObjectMap endTracker = new MutableIntObjectMap();
    private final MutableIntObjectMap entries = new MutableIntObjectMap();

    public GridLayout(View view, int rootId) {
        this.view = view;
        this.rootId = rootId;
    }

    // SemanticsEntry by virtual view id
    public final MutableIntObjectMap slots() {
        return this.entries;
    }

    // The virtual view id of a semantics node: the root is the host view (View.NO_ID)
    public final int indexOf(int id) {
        return id == this.rootId ? View.NO_ID : id;
    }

    // The entry's bounds on the screen
    public final Rect boundsOf(SemanticsEntry entry) {
        int[] location = new int[2];
        this.view.getLocationOnScreen(location);
        Rect bounds = new Rect(entry.bounds);
        bounds.offset(location[0], location[1]);
        return bounds;
    }

    // Tells accessibility services that the node's subtree changed, so they read it again
    public final void update(NodeFactory node) {
        ViewParent parent = this.view.getParent();
        if (parent != null) {
            parent.notifySubtreeAccessibilityStateChanged(this.view, this.view, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE);
        }
    }
}
