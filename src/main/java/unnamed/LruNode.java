/*
 * Cache node holding a HostFlow result with hit and last-use counters; copyFrom overwrites all
 * three under Cache.lock.
 */
package unnamed;

public final class LruNode extends CacheNode {
  public HostFlow value;
  public int hits;
  public int lastUse;

  public LruNode(long contextKey, HostFlow result) {
    super(contextKey);
    this.value = result;
  }

  @Override
  public void copyFrom(CacheNode newItem) {
    synchronized (Cache.lock) {
      this.value = ((LruNode) newItem).value;
      this.hits = ((LruNode) newItem).hits;
      this.lastUse = ((LruNode) newItem).lastUse;
    }
  }

  @Override
  public CacheNode cloneAt(long contextKey) {
    // The clone keeps only the value; hits and lastUse start at zero.
    return new LruNode(contextKey, this.value);
  }
}
