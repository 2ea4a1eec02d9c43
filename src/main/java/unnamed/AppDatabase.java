/*
 * Adds a volatile static slot, visible across threads, for one shared instance.
 */
package unnamed;

public final class AppDatabase extends BaseDatabase {
    public static volatile AppDatabase instance;
}
