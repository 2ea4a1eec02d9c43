/*
 * Stand-in for androidx.activity's ActivityResultRegistry: only dispatchResult, which hands a
 * result to the callback registered under its request code (DecodeTask kind 0 reports a failed
 * IntentSender launch this way). It answers false when no callback waits for that code.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;

public class ResultRegistry {
    public final HashMap<Integer, StateObserver> callbacks = new HashMap<>();

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        StateObserver callback = callbacks.remove(requestCode);
        if (callback == null) {
            return false;
        }
        callback.invoke(new android.util.Pair<>(resultCode, data));
        return true;
    }
}
