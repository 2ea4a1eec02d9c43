/*
 * Stand-in for androidx.activity's OnBackPressedCallback: a back handler, added to an activity's
 * BackDispatcher, that takes the back press while it is enabled.
 */
package unnamed;

public abstract class BackPressedCallback {
    public boolean enabled;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
