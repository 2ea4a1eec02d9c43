/*
 * Stand-in for Compose UI's DialogProperties as a dialog window uses them. Its constructor takes
 * the default-argument mask (bit 0 dismissOnBackPress, 1 dismissOnClickOutside, 2 securePolicy,
 * 3 usePlatformDefaultWidth, 4 decorFitsSystemWindows) and the two values that callers give.
 */
package unnamed;

public final class DialogOptions {
    public final boolean dismissOnBackPress = true;
    public final boolean dismissOnClickOutside = true;
    public final boolean usePlatformDefaultWidth;
    public final boolean decorFitsSystemWindows;

    public DialogOptions(int mask, boolean usePlatformDefaultWidth, boolean decorFitsSystemWindows) {
        this.usePlatformDefaultWidth = (mask & 8) != 0 || usePlatformDefaultWidth;
        this.decorFitsSystemWindows = (mask & 16) != 0 || decorFitsSystemWindows;
    }
}
