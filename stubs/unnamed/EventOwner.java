/*
 * Stand-in for a Compose UI node that keeps one entry per event key, made on first use.
 */
package unnamed;

import androidx.collection.MutableScatterMap;

public final class EventOwner {
    public MutableScatterMap entries;
}
