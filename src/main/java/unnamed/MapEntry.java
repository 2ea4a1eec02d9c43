/*
 * Entry whose setValue writes through to the owner's backing map, keeping an in-progress iteration
 * on its current key.
 */
package unnamed;

public final class MapEntry extends EntryBase implements jj0 {
  public final l71 owner;
  public Object value;

  public MapEntry(l71 owner, Object key, Object value) {
    super(key, value, (byte) 0);
    this.owner = owner;
    this.value = value;
  }

  @Override
  public Object getValue() {
    return this.value;
  }

  @Override
  public Object setValue(Object newValue) {
    Object previous = this.value;
    this.value = newValue;
    HashTable map = (HashTable) this.owner.f;
    BackingMap backing = map.backing;
    Object key = this.key;
    // If the key has left the backing map, only this entry's own value changes.
    if (!backing.containsKey(key)) {
      return previous;
    }
    if (map.iterating) {
      if (!map.iterating) {
        Logger.report();
        return null;
      }
      // Read the cursor key before the put so rewind can relocate it afterwards; null keys use
      // hash 0.
      Bucket node = map.nodes[map.depth];
      Object currentKey = node.entries[node.index];
      backing.put(key, newValue);
      map.rewind(currentKey != null ? currentKey.hashCode() : 0, backing.root, currentKey, 0);
    } else {
      backing.put(key, newValue);
    }
    map.modCount = backing.modCount;
    return previous;
  }
}
