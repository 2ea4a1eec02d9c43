/*
 * Stand-in for Compose UI's UiApplier (androidx.compose.ui.node.UiApplier): the Applier through which
 * the real Compose runtime builds the node tree, here a tree of plain Android views. A layout node is
 * a ViewGroup (column, row, box), a leaf node any View; the root is the ComposeHostView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.AbstractApplier;

import java.util.ArrayList;

public final class ViewApplier extends AbstractApplier<View> {
    public ViewApplier(ViewGroup root) {
        super(root);
    }

    // Nodes are added once their own children are in place, as the runtime builds them bottom-up
    @Override
    public void insertTopDown(int index, View instance) {
    }

    @Override
    public void insertBottomUp(int index, View instance) {
        ((ViewGroup) getCurrent()).addView(instance, index);
    }

    @Override
    public void remove(int index, int count) {
        ((ViewGroup) getCurrent()).removeViews(index, count);
    }

    // Reorders the children as the runtime's list move does, taking out and re-adding only the views that moved
    @Override
    public void move(int from, int to, int count) {
        ViewGroup group = (ViewGroup) getCurrent();
        ArrayList<View> children = new ArrayList<>(group.getChildCount());
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        move(children, from, to, count);
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            if (group.getChildAt(i) != child) {
                group.removeView(child);
                group.addView(child, i);
            }
        }
    }

    @Override
    protected void onClear() {
        ((ViewGroup) getRoot()).removeAllViews();
    }
}
