/*
 * Brings the live session back to the front (ActionRunnable kind 3): start sends SessionActivity's
 * RESUME action, which moves the live session's task forward and finishes at once when no session
 * is live. It is a Kotlin object: reading `registered` initialises it, which is all that caller
 * does with the set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.jallatia.session.SessionActivity;

public final class SessionHelper {
    public static final Set registered = Collections.synchronizedSet(new LinkedHashSet());

    private SessionHelper() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SessionActivity.class).setAction("app.jallatia.session.RESUME");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
