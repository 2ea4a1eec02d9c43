/*
 * Holds one byte; dispose reads it and has no other effect, and the private helpers do nothing.
 */
package unnamed;

public final class DisposableByteHolder implements DisposeHandle {
    public final byte value;

    public DisposableByteHolder(byte b) {
        this.value = b;
    }

    private final void prepare() {}

    private final void clear() {}

    private final void release() {}

    @Override
    public final void dispose() {
        byte b = this.value;
    }
}
