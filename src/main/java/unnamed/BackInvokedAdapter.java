/*
 * Forwards platform back callbacks by kind: kind 0 runs a Task if it is non-null, and any other
 * kind calls BackDispatcher.onBackPressed.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public final byte kind;
    public final Object callback;

    public BackInvokedAdapter(Object callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                Task task = (Task) this.callback;
                if (task != null) {
                    task.invoke();
                }
                break;
            default:
                ((BackDispatcher) this.callback).onBackPressed();
                break;
        }
    }
}
