/*
 * Stand-in for Compose foundation's BringIntoViewRequestPriorityQueue: the pending bring-into-view
 * requests of one scroll container, the newest last.
 */
package unnamed;

public final class RequestQueue {
    public final GrowableArray items = new GrowableArray();
}
