/*
 * Stand-in for Compose runtime's MutableVector: an array that grows as items are added, with
 * content and size open to the code that walks it.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableArray {
    public Object[] content = new Object[16];
    public int size;

    public final void add(Object item) {
        if (size == content.length) {
            content = Arrays.copyOf(content, size * 2);
        }
        content[size++] = item;
    }

    public final Object removeAt(int index) {
        Object item = content[index];
        System.arraycopy(content, index + 1, content, index, size - index - 1);
        content[--size] = null;
        return item;
    }
}
