/*
 * Joins a list's elements into one string between a prefix and a postfix, with a bitmask choosing
 * defaults for the separator, the bracket strings and the per-element transform. Two small helpers
 * throw the given message as a NoSuchElementException or an UnsupportedOperationException.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionTextKt {
    public static String joinToString(List list, String str, IndexedFunction indexedFunction, int i) {
        if ((i & 1) != 0) {
            str = ", ";
        }
        String str3 = "";
        // The prefix and postfix never come from the caller. Bit 2 clear gives "[\n\t" and bit 4
        // clear gives "\n]". For example, flags 0x21 on [a, b] select ", ", both brackets and no
        // transform, which yields "[\n\ta, b\n]".
        String str2 = (i & 2) != 0 ? "" : "[\n\t";
        if ((i & 4) == 0) {
            str3 = "\n]";
        }
        if ((i & 0x20) != 0) {
            indexedFunction = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        int size = list.size();
        int i2 = 0;
        for (int index = 0; index < size; index++) {
            Object e = list.get(index);
            boolean z = true;
            // The separator goes before every element except the first.
            if (++i2 > 1) {
                sb.append(str);
            }
            if (indexedFunction != null) {
                sb.append((CharSequence) indexedFunction.transform(e));
            } else {
                // A null element keeps z true and is appended as a null CharSequence, which
                // StringBuilder writes as "null". Other values that are neither text nor Character
                // fall through to toString().
                if (e != null) {
                    z = e instanceof CharSequence;
                }
                if (z) {
                    sb.append((CharSequence) e);
                } else if (e instanceof Character) {
                    sb.append(((Character) e).charValue());
                } else {
                    sb.append(e.toString());
                }
            }
        }
        sb.append(str3);
        return sb.toString();
    }

    public static final Void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static final void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }
}
