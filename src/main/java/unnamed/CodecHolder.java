/*
 * Holds one shared RequestFactory, built with an IdleFrameListener, for static access.
 */
package unnamed;

public abstract class CodecHolder {
    public static final RequestFactory codec = new RequestFactory(new IdleFrameListener((byte) 21), (byte) 1);
}
