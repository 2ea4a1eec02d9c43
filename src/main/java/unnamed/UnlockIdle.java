/*
 * The unlock state while no unlock of the Mac is under way; a new connection resets to it.
 */
package unnamed;

public final class UnlockIdle {
    public static final UnlockIdle INSTANCE = new UnlockIdle();

    private UnlockIdle() {
    }

    @Override
    public String toString() {
        return "UnlockIdle";
    }
}
