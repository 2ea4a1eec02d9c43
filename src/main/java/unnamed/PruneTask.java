/*
 * Deletes clipboard files older than an hour from the app's "clipboard" cache folder, where
 * images going to or coming from the Mac's clipboard are kept while other apps may still read
 * them. Runs on its own thread when a session disconnects.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.Unit;

public final class PruneTask implements Task {
    public final SessionController controller;
    public final Context context;

    public PruneTask(SessionController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public Object invoke() {
        // listFiles gives null when the folder does not exist or can't be read; nothing is pruned.
        File[] files = new File(context.getCacheDir(), "clipboard").listFiles();
        if (files != null) {
            // DispatchFunction2 kind 2 picks the regular files older than an hour
            DispatchFunction2 stale = new DispatchFunction2(System.currentTimeMillis(), (byte) 2);
            for (File file : files) {
                if ((Boolean) stale.invoke(file)) {
                    file.delete();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
