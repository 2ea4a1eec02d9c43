/*
 * Stand-in for androidx.customview.poolingcontainer's PoolingContainerListener: told when the view
 * it was added to is released from its pooling container (a RecyclerView, say).
 */
package unnamed;

public interface PooledItem {
    void onRelease();
}
