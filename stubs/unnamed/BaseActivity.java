/*
 * Stand-in for androidx.activity's ComponentActivity, the base of the app's activities, over
 * android.app.Activity. Of its lifecycle it keeps what the compose hosts use, actions run when the
 * activity is destroyed, and of its back handling the dispatcher that back callbacks are added to.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    private final ArrayList<Runnable> destroyActions = new ArrayList<>();
    // Without an enabled callback the back press falls back to Activity's own, which finishes
    public final BackDispatcher backDispatcher = new BackDispatcher(super::onBackPressed);

    public final BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    // Runs the action once when the activity is destroyed, as a lifecycle observer of ON_DESTROY does
    public final void doOnDestroy(Runnable action) {
        destroyActions.add(action);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArrayList<Runnable> actions = new ArrayList<>(destroyActions);
        destroyActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    // As ComponentActivity does: results of launchers registered with this activity go to them
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (!ActivityResultOwner.of(this).registry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
