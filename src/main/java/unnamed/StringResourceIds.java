/*
 * Holds one shared concurrent map, created once during class initialization.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class StringResourceIds
{
    public static final ConcurrentHashMap resourceIdsByName;

    static
    {
        resourceIdsByName = new ConcurrentHashMap();
    }
}
