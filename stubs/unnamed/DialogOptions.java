/*
 * Stand-in for Compose UI's DialogProperties as a dialog window uses them. Its constructor takes
 * the default-argument mask (bit 0 dismissOnBackPress, 1 dismissOnClickOutside, 2 securePolicy,
 * 3 usePlatformDefaultWidth, 4 decorFitsSystemWindows) and the two values that callers give; back
 * and a tap outside dismiss the dialog, as by default.
 */
package unnamed;

public final class DialogOptions {
    public final boolean dismissOnClickOutside = true;
    public final boolean usePlatformDefaultWidth;

    public DialogOptions(int mask, boolean usePlatformDefaultWidth, boolean decorFitsSystemWindows) {
        this.usePlatformDefaultWidth = (mask & 8) != 0 || usePlatformDefaultWidth;
    }
}
