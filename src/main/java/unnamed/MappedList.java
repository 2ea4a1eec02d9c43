/*
 * Holds a list of mapped items and builds a new immutable list by applying a transformer to each
 * item, one at a time and in order.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class MappedList {
    public final List items;

    public MappedList(List items) {
        this.items = items;
    }

    /**
     * Builds a fresh list of the transformed items, and this list's own items are not reassigned.
     */
    public MappedList transform(Transformer transformer) {
        ListBuilder builder = ArrayUtils.listBuilder();
        List items = this.items;
        int size = items.size();

        for (int i = 0; i < size; ++i) {
            builder.add(((MappedItem) items.get(i)).apply(transformer));
        }

        ListBuilder built = ArrayUtils.build(builder);
        return new ImmutableMappedList(Objects.requireNonNull(built));
    }
}
