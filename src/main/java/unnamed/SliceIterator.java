/*
 * Read-only Iterator over an ItemSource starting at offset, with a CollectionUtils2 transform;
 * remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class SliceIterator implements Iterator, IndexedSequence {
  public final int offset;
  public int position;
  public final CollectionUtils2 transform;
  public final ItemSource source;
  public final int sourceLength;

  public SliceIterator(ItemSource source, int offset, Scope scope, CollectionUtils2 transform) {
    this.source = source;
    this.offset = offset;
    this.transform = transform;
    // Length is read once here, so later changes to source.length are not seen by this iterator.
    this.sourceLength = source.length;
  }

  @Override
  public boolean hasNext() {
    throw null;
  }

  @Override
  public Object next() {
    throw null;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
