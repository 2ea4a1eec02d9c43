/*
 * Stand-in for Compose foundation's LazyListScope / LazyGridScope: the content block of a lazy
 * list adds its entries here (single items and runs of count items, each with a key), and the
 * list then composes them in order (LazyGrid). In a grid, item(key, contentType, content) spans
 * the whole line, as the home list's headers and hints do (the app's helper passes a line span);
 * item$default and runs of items take one cell each.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ItemListScope {
    /** One row of the list: its key, content type and content (Function3 of scope, composer, changed, or for a run Function4 with the index). */
    public static final class Entry {
        public final Object key;
        public final Object contentType;
        public final Object content;
        // -1 for a single item, else the index in its run
        public final int index;
        // spans the whole line of a grid
        public final boolean fullLine;

        public Entry(Object key, Object contentType, Object content, int index, boolean fullLine) {
            this.key = key;
            this.contentType = contentType;
            this.content = content;
            this.index = index;
            this.fullLine = fullLine;
        }
    }

    public final ArrayList<Entry> entries = new ArrayList<>();

    public final void item(Object key, Object contentType, Object content) {
        this.entries.add(new Entry(key, contentType, content, -1, true));
    }

    /** items(count, key, contentType, itemContent); a null key function keys a row by its position. */
    public final void addItems(int count, Function1 key, Function1 contentType, Object itemContent) {
        for (int i = 0; i < count; i++) {
            Object rowKey = key != null ? key.invoke(i) : Integer.valueOf(this.entries.size());
            this.entries.add(new Entry(rowKey, contentType != null ? contentType.invoke(i) : null, itemContent, i, false));
        }
    }

    /** item$default(scope, key, span, contentType, content, mask): mask bit 1 leaves the key out, bit 4 the content type; one cell. */
    public static void addItem(ItemListScope scope, Object key, Object contentType, Object content, int mask) {
        scope.entries.add(new Entry((mask & 1) != 0 ? null : key, (mask & 4) != 0 ? null : contentType, content, -1, false));
    }
}
