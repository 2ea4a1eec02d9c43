/*
 * User-facing media session messages, each a string resource formatted with its arguments in the
 * application's language. format throws when the application context is not set yet; the callers
 * then fall back to English text.
 */
package unnamed;

import app.mirra.android.R;

public enum MessageId {
    // "Can't use UDP port %1$s (%2$s)"
    UDP_PORT(R.string.hp_udp_port),
    // "Couldn't connect: %1$s"
    CONNECTION_FAILED(R.string.hp_connection_failed);

    public final int resId;

    MessageId(int resId) {
        this.resId = resId;
    }

    public final String format(Object[] args) {
        return AppLog.appContext.getString(resId, args);
    }
}
