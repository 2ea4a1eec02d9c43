/*
 * Provides a list iterator over a PersistentVector whose elements sit in a trie under root,
 * followed by a tail array. A TrieNodeIterator walks the indices below rootEnd, and indices at or
 * above it are read directly from tail. add, remove and set change the vector through this
 * iterator, then refresh the expected mod count and rebuild the trie iterator. A change made
 * outside the iterator makes the next call throw ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class PersistentVectorIterator extends BaseIterator {
	public final PersistentVector vector;
	public TrieNodeIterator trieIterator;
	public int lastReturned;
	public int expectedModCount;

	public PersistentVectorIterator(PersistentVector vector, int index) {
		super(index, vector.size);
		this.vector = vector;
		this.expectedModCount = vector.modCount();
		// -1 means no element may be removed or set until next or previous returns one.
		this.lastReturned = -1;
		resetTrieIterator();
	}

	public final void checkForComodification() {
		if (this.expectedModCount != this.vector.modCount()) {
			throw new ConcurrentModificationException();
		}
	}

	@Override
	public final void add(Object obj) {
		checkForComodification();
		int index2 = this.index;
		this.vector.add(index2, obj);
		this.index = index2 + 1;
		this.size = this.vector.size();
		this.expectedModCount = this.vector.modCount();
		this.lastReturned = -1;
		resetTrieIterator();
	}

	public final void resetTrieIterator() {
		Object[] objArr = this.vector.root;
		if (objArr == null) {
			this.trieIterator = null;
			return;
		}
		// rootEnd rounds size minus one down to a multiple of 32: a size of 70 gives 64, so
		// indices 0 to 63 are in the trie and 64 to 69 are in tail.
		int i = (this.vector.size - 1) & -32;
		int i2 = this.index;
		if (i2 > i) {
			i2 = i;
		}
		// The trie depth follows from shift in steps of 5, so a shift of 5 gives 2 levels.
		int i3 = (this.vector.shift / 5) + 1;
		TrieNodeIterator trieNodeIterator = this.trieIterator;
		// An existing trie iterator is reused, and its path array grows only when the new depth
		// needs more slots.
		if (trieNodeIterator == null) {
			this.trieIterator = new TrieNodeIterator(objArr, i2, i, i3);
			return;
		}
		trieNodeIterator.index = i2;
		trieNodeIterator.rootEnd = i;
		trieNodeIterator.depth = i3;
		if (trieNodeIterator.path.length < i3) {
			trieNodeIterator.path = new Object[i3];
		}
		trieNodeIterator.path[0] = objArr;
		// An index equal to rootEnd starts the trie iterator one step back and marks it as at the
		// tail.
		boolean z = i2 == i;
		trieNodeIterator.atTail = z;
		trieNodeIterator.init(i2 - (z ? 1 : 0), 1);
	}

	@Override
	public final Object next() {
		checkForComodification();
		if (hasNext()) {
			this.lastReturned = this.index;
			TrieNodeIterator trieNodeIterator = this.trieIterator;
			// With no root, every element is in tail, indexed directly.
			if (trieNodeIterator == null) {
				Object[] objArr = this.vector.tail;
				int i = this.index;
				this.index = i + 1;
				return objArr[i];
			} else if (trieNodeIterator.hasNext()) {
				this.index++;
				return trieNodeIterator.next();
			} else {
				Object[] objArr2 = this.vector.tail;
				int i2 = this.index;
				this.index = i2 + 1;
				// Tail slots are offset by rootEnd, so index 65 with a rootEnd of 64 reads
				// tail[1].
				return objArr2[i2 - trieNodeIterator.rootEnd];
			}
		} else {
			ThrowHelper.noSuchElement();
			return null;
		}
	}

	@Override
	public final Object previous() {
		checkForComodification();
		if (hasPrevious()) {
			this.lastReturned = this.index - 1;
			TrieNodeIterator trieNodeIterator = this.trieIterator;
			if (trieNodeIterator == null) {
				Object[] objArr = this.vector.tail;
				int i = this.index - 1;
				this.index = i;
				return objArr[i];
			} else if (this.index > trieNodeIterator.rootEnd) {
				Object[] objArr2 = this.vector.tail;
				int i2 = this.index - 1;
				this.index = i2;
				return objArr2[i2 - trieNodeIterator.rootEnd];
			} else {
				int i3 = this.index - 1;
				this.index = i3;
				return trieNodeIterator.previous();
			}
		} else {
			ThrowHelper.noSuchElement();
			return null;
		}
	}

	@Override
	public final void remove() {
		checkForComodification();
		int i = this.lastReturned;
		if (i != -1) {
			PersistentVector persistentVector = this.vector;
			persistentVector.removeAt(i);
			int i2 = this.lastReturned;
			// Removing an element before the cursor moves the cursor back: after next returned
			// index 5 the cursor is 6, and it becomes 5.
			if (i2 < this.index) {
				this.index = i2;
			}
			this.size = persistentVector.size();
			this.expectedModCount = persistentVector.modCount();
			this.lastReturned = -1;
			resetTrieIterator();
			return;
		}
		// Thrown when remove or set runs without a preceding next or previous, or again after a
		// remove or add.
		throw new IllegalStateException();
	}

	@Override
	public final void set(Object obj) {
		checkForComodification();
		int i = this.lastReturned;
		if (i != -1) {
			PersistentVector persistentVector = this.vector;
			persistentVector.set(i, obj);
			// set leaves index and size alone but still refreshes the mod count and the trie
			// iterator.
			this.expectedModCount = persistentVector.modCount();
			resetTrieIterator();
			return;
		}
		throw new IllegalStateException();
	}
}
