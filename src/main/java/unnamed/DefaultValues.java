/*
 * Exposes the constant NONE, equal to 0, and reads DefaultValuesCompanion.INSTANCE so that the
 * companion class is initialized together with this class.
 */
package unnamed;

public abstract class DefaultValues {
    static {
        NONE = 0;
        DefaultValuesCompanion.INSTANCE.getClass();
    }

    public static final int NONE;
}
