/*
 * Stand-in for androidx.activity.compose's ActivityResultLauncherHolder: the current registration
 * behind a remembered launcher, which a new registration replaces while the launcher stays.
 */
package unnamed;

public final class LauncherHolder {
    public ResultRegistry registry;
    public int requestCode;

    public final void launch(Object input) {
        if (registry == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        registry.launch(requestCode, input);
    }
}
