/*
 * Thrown when a zlib stream cannot be inflated into the size that its caller allows.
 */
package unnamed;

public final class InflateFailure extends Exception {
    public InflateFailure(String message) {
        super(message);
    }
}
