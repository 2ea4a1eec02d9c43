/*
 * Opens the document picker of the overlay's result launcher to choose files to send to the Mac,
 * any type, several at once: kind 0 from the settings sheet, kind 1 from the transfers sheet.
 */
package unnamed;

import kotlin.Unit;

public final class LauncherLambda implements Task {
    public final ResultLauncher launcher;
    public final byte kind;

    public LauncherLambda(ResultLauncher launcher, byte kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        launcher.launch(new String[]{"*/*"});
        return Unit.INSTANCE;
    }
}
