/*
 * Stand-in for androidx.activity.compose's ManagedActivityResultLauncher: the launcher that
 * rememberLauncherForActivityResult returns, launching through its holder's registration.
 */
package unnamed;

public final class ResultLauncher {
    public final LauncherHolder holder;

    public ResultLauncher(LauncherHolder holder) {
        this.holder = holder;
    }

    public final void launch(Object input) {
        holder.launch(input);
    }
}
