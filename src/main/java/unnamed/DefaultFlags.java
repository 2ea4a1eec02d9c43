/*
 * Exposes a zero flags constant; loading the class also calls Bounds.create.
 */
package unnamed;

public abstract class DefaultFlags {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Bounds.create(0, 0, 0, 0, 5);
    }
}
