/*
 * One shared PlatformBridge of kind 0, created when the class loads.
 */
package unnamed;

public final class ConnectionDefaults {
    public static final PlatformBridge defaults = new PlatformBridge((byte) 0);
}
