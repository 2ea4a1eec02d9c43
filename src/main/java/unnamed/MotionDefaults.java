/*
 * Holds a single shared RequestFactory, created once when the class loads.
 */
package unnamed;

public abstract class MotionDefaults {
	public static final RequestFactory defaultInstance = new RequestFactory(new RequestSpec((byte) 24), (byte) 0);
}
