/*
 * Stand-in for androidx.customview.poolingcontainer's per-view listener holder: the PooledItem
 * listeners registered on a view, kept per view and made on first use.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTags {
    public static final class Pool {
        public final ArrayList<PooledItem> entries = new ArrayList<>();

        // The container released the view: every listener is told
        public final void onRelease() {
            for (PooledItem item : new ArrayList<>(entries)) {
                item.onRelease();
            }
        }
    }

    private static final WeakHashMap<View, Pool> pools = new WeakHashMap<>();

    private ViewTags() {
    }

    public static Pool poolOf(View view) {
        Pool pool = pools.get(view);
        if (pool == null) {
            pool = new Pool();
            pools.put(view, pool);
        }
        return pool;
    }
}
