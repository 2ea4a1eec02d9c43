/*
 * Tells the user on the main thread that signing in to the built-in Tailscale failed, with the
 * failure's message.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import app.mirra.android.R;

public final class ErrorNotice implements Runnable {
    public final Context context;
    public final Throwable error;
    public final byte kind;

    public ErrorNotice(Context context, Throwable error, byte kind) {
        this.context = context;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        String message = error.getMessage();
        Toast.makeText(context, context.getString(R.string.tailscale_login_failed, message != null ? message : error.toString()),
                Toast.LENGTH_LONG).show();
    }
}
