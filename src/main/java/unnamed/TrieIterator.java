/*
 * Walks a trie of TrieNodes depth first, keeping one Bucket per level in iterators and the level
 * of the next element in currentLevel. Each node buffer holds its data entries first and its child
 * nodes after them. A bucket reads data up to its limit, then treats the remaining slots as
 * children to descend into. advance runs after construction and after each next, so hasMore and
 * currentLevel always describe the element to be returned next.
 */
package unnamed;

import java.util.Iterator;

public abstract class TrieIterator implements Iterator, IndexedSequence {
    public final Bucket[] iterators;
    public boolean hasMore;
    public int currentLevel;

    public TrieIterator(TrieNode trieNode, Bucket[] bucketArr) {
        this.iterators = bucketArr;
        this.hasMore = true;
        // The root's data part is two slots per bit set in dataMap, e.g. dataMap 0b101 gives limit
        // 4, so slots 0 to 3 are data and children start at slot 4.
        bucketArr[0].reset(trieNode.buffer, Integer.bitCount(trieNode.dataMap) * 2, 0);
        this.currentLevel = 0;
        advance();
    }

    public final void advance() {
        int i = this.currentLevel;
        Bucket bucket = this.iterators[i];
        // Nothing to do while the current bucket still has data.
        if (bucket.index < bucket.limit) {
            return;
        }
        while (true) {
            // Each pass handles level i and then moves up one level; passing level 0 means the
            // trie is exhausted.
            if (-1 >= i) {
                break;
            }
            int nextLevel = findNextLevel(i);
            if (nextLevel != -1) {
                this.currentLevel = nextLevel;
                return;
            }
            Bucket bucket2 = this.iterators[i];
            int i2 = bucket2.index;
            Object[] objArr = bucket2.entries;
            // The child just tried gave nothing, so the index moves past it and one more child is
            // tried.
            if (i2 < objArr.length) {
                int length = objArr.length;
                bucket2.index = i2 + 1;
                int nextLevel2 = findNextLevel(i);
                if (nextLevel2 != -1) {
                    this.currentLevel = nextLevel2;
                    return;
                }
            }
            // Leaving level i moves the parent past the child that was just finished, and level i
            // is cleared to the empty node.
            if (i > 0) {
                Bucket bucket3 = this.iterators[i - 1];
                int i3 = bucket3.index;
                int length2 = bucket3.entries.length;
                bucket3.index = i3 + 1;
            }
            this.iterators[i].reset(TrieNode.EMPTY.buffer, 0, 0);
            i--;
        }
        this.hasMore = false;
    }

    public final int findNextLevel(int i) {
        Bucket bucket = this.iterators[i];
        int i2 = bucket.index;
        // Data at this level comes before any child.
        if (i2 < bucket.limit) {
            return i;
        }
        Object[] objArr = bucket.entries;
        if (i2 >= objArr.length) {
            return -1;
        }
        int length = objArr.length;
        Object obj = objArr[i2];
        TrieNode trieNode = (TrieNode) obj;
        // At level 6 the child's whole buffer is data, so level 7 never descends; iterators
        // therefore needs at least eight buckets for a trie that deep.
        if (i == 6) {
            Bucket bucket2 = this.iterators[i + 1];
            Object[] objArr2 = trieNode.buffer;
            bucket2.reset(objArr2, objArr2.length, 0);
        } else {
            this.iterators[i + 1].reset(trieNode.buffer, Integer.bitCount(trieNode.dataMap) * 2, 0);
        }
        return findNextLevel(i + 1);
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // Takes the next element from the current bucket, then advances so the following
            // hasNext answer is correct.
            Object obj = this.iterators[this.currentLevel].next();
            advance();
            return obj;
        }
        // Failures.noSuchElement is called on an exhausted iterator.
        Failures.noSuchElement();
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
