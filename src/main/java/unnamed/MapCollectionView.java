/*
 * Collection view over one of two backing stores, chosen by kind: 0 views a MapStorage's values,
 * any other kind a Keys object. Every method switches on kind and either forwards to the backing
 * store or falls back to AbstractCollection's iterator-based defaults. add throws for both kinds,
 * while clear, contains and size read or change the backing store directly.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollectionView extends AbstractCollection implements Collection, KeyedCollection {
   public final byte kind;
   public final Object backing;

   public MapCollectionView(Object backing, byte kind) {
      super();
      this.kind = kind;
      this.backing = backing;
   }

   @Override
   public final boolean add(Object element) {
      // Both kinds throw, so elements cannot be added through the view.
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean addAll(Collection collection) {
      switch (this.kind) {
         case 0:
            // Kind 0 first rejects a null argument through getClass, then throws. Other kinds use
            // AbstractCollection.addAll, which calls add, so it throws on any non-empty argument
            // but returns false for an empty one.
            collection.getClass();
            throw new UnsupportedOperationException();
         default:
            return super.addAll(collection);
      }
   }

   @Override
   public final void clear() {
      switch (this.kind) {
         case 0:
            ((MapStorage)this.backing).clear();
            break;
         default:
            ((Keys)this.backing).clear();
      }
   }

   @Override
   public final boolean contains(Object element) {
      boolean found;
      switch (this.kind) {
         case 0:
            found = ((MapStorage)this.backing).containsValue(element);
            break;
         default:
            found = ((Keys)this.backing).containsValue(element);
      }

      return found;
   }

   @Override
   public final boolean isEmpty() {
      switch (this.kind) {
         case 0:
            return ((MapStorage)this.backing).isEmpty();
         default:
            // Other kinds fall back to AbstractCollection.isEmpty, which compares size() with 0.
            return super.isEmpty();
      }
   }

   @Override
   public final Iterator iterator() {
      byte kind = this.kind;
      Iterator iterator;
      switch (kind) {
         case 0:
            MapStorage map = (MapStorage)this.backing;
            map.getClass();
            iterator = new SnapshotIterator(map, (byte)2);
            break;
         default:
            Keys keys = (Keys)this.backing;
            // Eight fresh buckets are built on every iterator call and handed to KeysIterator
            // together with the keys.
            Bucket[] buckets = new Bucket[8];
            for (int index = 0; index < 8; index++) {
               buckets[index] = new BucketImpl((byte)2);
            }

            iterator = new KeysIterator(keys, buckets);
      }

      return iterator;
   }

   @Override
   public final boolean remove(Object element) {
      switch (this.kind) {
         case 0:
            MapStorage map = (MapStorage)this.backing;
            // Mutability is checked before the search, so the check applies even when the value is
            // absent. Only the entry at the index indexOfValue returns is removed; a negative
            // index means no match and gives false.
            map.checkIsMutable();
            int index = map.indexOfValue(element);
            boolean removed;
            if (index < 0) {
               removed = false;
            } else {
               map.removeValueAt(index);
               removed = true;
            }

            return removed;
         default:
            return super.remove(element);
      }
   }

   @Override
   public final boolean removeAll(Collection collection) {
      switch (this.kind) {
         case 0:
            // Mutability is checked once up front; the removal itself runs through
            // AbstractCollection, which walks the iterator.
            collection.getClass();
            ((MapStorage)this.backing).checkIsMutable();
            return super.removeAll(collection);
         default:
            return super.removeAll(collection);
      }
   }

   @Override
   public final boolean retainAll(Collection collection) {
      switch (this.kind) {
         case 0:
            collection.getClass();
            ((MapStorage)this.backing).checkIsMutable();
            return super.retainAll(collection);
         default:
            return super.retainAll(collection);
      }
   }

   @Override
   public final int size() {
      int size;
      switch (this.kind) {
         case 0:
            // The size comes from the store's length field for kind 0 and from its count field
            // otherwise, not from iterating.
            size = ((MapStorage)this.backing).length;
            break;
         default:
            size = ((Keys)this.backing).count;
      }

      return size;
   }
}
