/*
 * Exposes a shared default decoder configuration as a static constant.
 */
package unnamed;

public abstract class DecoderDefaults {
    public static final DecoderConfig defaultConfig = DecoderConfig.DEFAULT;

    static {
        int i = StaticInit.MARKER;
    }
}
