/*
 * Walks either an Object array (mode 0) or a single value over a range of size one (mode 1). Both
 * modes move the index inherited from IndexedIterator in either direction and throw through Errors
 * when stepping past an end.
 */
package unnamed;

public final class ArrayListIterator extends IndexedIterator {
    public final byte mode;
    public final Object items;

    public ArrayListIterator(int i, int i1, Object[] objArr) {
        super(i, i1);
        this.mode = 0;
        this.items = objArr;
    }

    @Override
    public final Object next() {
        Object obj;
        switch (this.mode) {
            case 0:
                if (hasNext()) {
                    // next reads then advances, and previous retreats then reads. From index 2,
                    // next returns items[2] and leaves index 3; a following previous returns
                    // items[2] again.
                    obj = ((Object[]) this.items)[this.index++];
                } else {
                    Errors.throwNoSuchElement();
                    obj = null;
                }
                return obj;
            default:
                if (hasNext()) {
                    this.index++;
                    // Mode 1 only moves the index and always returns the held value itself.
                    obj = this.items;
                } else {
                    Errors.throwNoSuchElement();
                    obj = null;
                }
                return obj;
        }
    }

    @Override
    public final Object previous() {
        Object obj;
        switch (this.mode) {
            case 0:
                if (hasPrevious()) {
                    obj = ((Object[]) this.items)[--this.index];
                } else {
                    Errors.throwNoSuchElement();
                    obj = null;
                }
                return obj;
            default:
                if (hasPrevious()) {
                    this.index--;
                    obj = this.items;
                } else {
                    Errors.throwNoSuchElement();
                    obj = null;
                }
                return obj;
        }
    }

    public ArrayListIterator(int i, Object obj) {
        super(i, 1);
        this.mode = 1;
        this.items = obj;
    }
}
