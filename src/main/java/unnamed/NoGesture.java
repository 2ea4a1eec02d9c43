/*
 * A gesture that does nothing; stored as "none".
 */
package unnamed;

public final class NoGesture implements GestureBinding {
    public static final NoGesture INSTANCE = new NoGesture();

    private NoGesture() {
    }
}
