/*
 * Kotlin's mapOf over the code's key-value pairs: a map in the pairs' order, a later pair
 * replacing an earlier one with the same key.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private MapBuilder() {
    }

    public static Map fromPairs(KeyValue[] pairs) {
        LinkedHashMap map = new LinkedHashMap(Math.max(16, pairs.length * 4 / 3 + 1));
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
