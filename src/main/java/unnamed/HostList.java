/*
 * An observable list (the host list, a key set, a queue of pending tasks) backed by Compose's
 * SnapshotStateList, so a composable that reads it is recomposed when an element is added,
 * removed or replaced. SnapshotStateList is final, so this class delegates to it.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class HostList extends AbstractList<Object> implements RandomAccess {
    public final SnapshotStateList<Object> state = new SnapshotStateList<>();

    @Override
    public final Object get(int index) {
        return this.state.get(index);
    }

    @Override
    public final int size() {
        return this.state.size();
    }

    @Override
    public final Object set(int index, Object element) {
        return this.state.set(index, element);
    }

    @Override
    public final void add(int index, Object element) {
        this.state.add(index, element);
    }

    @Override
    public final Object remove(int index) {
        return this.state.remove(index);
    }

    @Override
    public final void clear() {
        this.state.clear();
    }

    // An immutable copy of the current contents, for work outside the snapshot
    public final List<Object> toList() {
        return this.state.toList();
    }
}
