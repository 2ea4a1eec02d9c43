/*
 * Presents either the groups of a regex match or an existing list as an indexed list, with the
 * kind fixed by the constructor used. Kind 0 reads groups straight from the Matcher. Kind 1 serves
 * the wrapped list's elements in reverse order.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

public final class MatchGroupList extends BaseList
{
    public final byte kind;
    public final Object  wrapped;

    /**
     * Rejects a null list immediately through getClass.
     */
    public MatchGroupList(List list)
    {
        super(0);
        this.kind = 1;
        list.getClass();
        this.wrapped = list;
    }

    @Override
    public final int count()
    {
        byte kind = this.kind;
        Object wrapped = this.wrapped;

        return switch (kind)
        {
            // Group 0 is the whole match, so a pattern with two groups gives a count of 3.
            case 0 -> ((Matcher) ((RegexMatch) wrapped).matcher).groupCount() + 1;
            default -> ((List) wrapped).size();
        };
    }

    @Override
    public final boolean contains(Object element)
    {
        return switch (this.kind)
        {
            // Only strings can be groups, so any other value is answered false without searching;
            // indexOf and lastIndexOf return -1 the same way.
            case 0 -> !(element instanceof String) ? false : super.contains((String)element);
            default -> super.contains(element);
        };
    }

    @Override
    public final Object get(int i)
    {
        byte kind = this.kind;
        Object wrapped = this.wrapped;
        String text;

        switch (kind) {
            case 0 -> {
                String group = ((Matcher) ((RegexMatch) wrapped).matcher).group(i);
                text = group;
                // A group that took no part in the match comes back as an empty string instead of
                // null.
                if (group == null) {
                    text = "";
                }
                return text;
            }
            default -> {
                List list = (List) wrapped;
                if (0 <= i && i <= ArrayUtils.lastIndex(this)) {
                    // Reverses the index: with three elements, get(0) returns the list's element 2
                    // and get(2) returns element 0.
                    return list.get(ArrayUtils.lastIndex(this) - i);
                } else {
                    // Out-of-range indexes, negatives included, throw with the valid range in the
                    // message.
                    text = "Element index " + i + " must be in range [" + new NumberRange(0, ArrayUtils.lastIndex(this), 1) + "].";
                    throw new IndexOutOfBoundsException(text);
                }
            }
        }
    }

    @Override
    public final int indexOf(Object element)
    {
        return switch (this.kind)
        {
            case 0 ->
                    !(element instanceof String) ? -1 : super.indexOf((String)element);
            default -> super.indexOf(element);
        };
    }

    @Override
    public final Iterator iterator()
    {
        return switch (this.kind)
        {
            // Kind 1 iterators are IndexedListIterator instances over this view, and
            // listIterator(int) starts one at the given index.
            case 1 -> new IndexedListIterator(this, 0);
            default -> super.iterator();
        };
    }

    @Override
    public final int lastIndexOf(Object element)
    {
        return switch (this.kind)
        {
            case 0 ->
                    !(element instanceof String) ? -1 : super.lastIndexOf((String)element);
            default -> super.lastIndexOf(element);
        };
    }

    @Override
    public final ListIterator listIterator()
    {
        return switch (this.kind)
        {
            case 1 -> new IndexedListIterator(this, 0);
            default -> super.listIterator();
        };
    }

    public MatchGroupList(RegexMatch match)
    {
        super(0);
        this.kind = 0;
        this.wrapped = match;
    }

    @Override
    public final ListIterator listIterator(int index)
    {
        return switch (this.kind)
        {
            case 1 -> new IndexedListIterator(this, index);
            default -> super.listIterator(index);
        };
    }
}
