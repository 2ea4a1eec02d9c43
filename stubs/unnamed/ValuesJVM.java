/*
 * Stand-in for Compose statics that R8 merged into one holder: the common key mapping of
 * foundation's text fields (a PlatformBridge of kind 13, the base table) and the initial velocity
 * that a float animation started from rest passes to Animatable.animateTo.
 */
package unnamed;

public final class ValuesJVM {
    public static final KeyMappingHolder HOLDER = new KeyMappingHolder(new PlatformBridge((byte) 13));
    public static final Float INITIAL_VELOCITY = 0.0F;

    private ValuesJVM() {
    }
}
