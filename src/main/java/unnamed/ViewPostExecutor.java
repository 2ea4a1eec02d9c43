/*
 * An Executor that hands each command to the view's postOnAnimation rather than running it on the
 * calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ViewPostExecutor implements Executor {
    public final ViewHost view;

    public ViewPostExecutor(ViewHost view) {
        this.view = view;
    }

    @Override
    public final void execute(Runnable command) {
        this.view.postOnAnimation(command);
    }
}
